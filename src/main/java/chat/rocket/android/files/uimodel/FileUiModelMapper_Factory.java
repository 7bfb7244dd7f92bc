/*
 * Builds a new FileUiModelMapper on every get() call from three providers: a current-server
 * interactor, a settings interactor and a token repository. The factory keeps only the providers.
 * provideInstance resolves each one once per mapper and passes the results to the constructor in
 * that order. newFileUiModelMapper takes ready objects for callers that do not go through
 * providers.
 */
package chat.rocket.android.files.uimodel;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;

import javax.inject.Provider;

public final class FileUiModelMapper_Factory implements Factory<FileUiModelMapper> {
  /**
   * Unlike a fixed server string, this gives the mapper an interactor, so the server is looked up
   * through that object rather than fixed at construction.
   */
  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<GetSettingsInteractor> getSettingsInteractorProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public FileUiModelMapper_Factory(
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.serverInteractorProvider = serverInteractorProvider;
    this.getSettingsInteractorProvider = getSettingsInteractorProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public FileUiModelMapper get() {
    return provideInstance(serverInteractorProvider, getSettingsInteractorProvider, tokenRepositoryProvider);
  }

  public static FileUiModelMapper provideInstance(
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    // The argument order must match FileUiModelMapper's constructor: server interactor, settings
    // interactor, token repository. Swapping the two interactor arguments would not compile,
    // because their types differ.
    return new FileUiModelMapper(serverInteractorProvider.get(), getSettingsInteractorProvider.get(), tokenRepositoryProvider.get());
  }

  public static FileUiModelMapper_Factory create(
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    return new FileUiModelMapper_Factory(serverInteractorProvider, getSettingsInteractorProvider, tokenRepositoryProvider);
  }

  /**
   * Takes ready dependencies and involves no providers.
   */
  public static FileUiModelMapper newFileUiModelMapper(
      GetCurrentServerInteractor serverInteractor, GetSettingsInteractor getSettingsInteractor,
      TokenRepository tokenRepository) {
    return new FileUiModelMapper(serverInteractor, getSettingsInteractor, tokenRepository);
  }
}
