/*
 * Builds a new DirectoryUiModelMapper on every get() call. It pulls a settings interactor, a
 * current-server string and a token repository from three providers and passes them to the
 * mapper's constructor. The factory holds only the providers and no mapper. Whether the
 * dependencies themselves are shared across calls depends on how those providers are scoped.
 */
package chat.rocket.android.directory.uimodel;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;

import javax.inject.Provider;

public final class DirectoryUiModelMapper_Factory implements Factory<DirectoryUiModelMapper> {
  private final Provider<GetSettingsInteractor> getSettingsInteractorProvider;

  /**
   * The server comes in as a plain String that is resolved once per mapper, so a mapper keeps the
   * server value it was built with.
   */
  private final Provider<String> currentServerProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public DirectoryUiModelMapper_Factory(
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<String> currentServerProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.getSettingsInteractorProvider = getSettingsInteractorProvider;
    this.currentServerProvider = currentServerProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public DirectoryUiModelMapper get() {
    return provideInstance(getSettingsInteractorProvider, currentServerProvider, tokenRepositoryProvider);
  }

  public static DirectoryUiModelMapper provideInstance(
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<String> currentServerProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    // Providers are read in the order of the constructor's parameters: settings, server, token
    // repository. Each is queried once per mapper, and a new mapper is made each time.
    return new DirectoryUiModelMapper(getSettingsInteractorProvider.get(), currentServerProvider.get(), tokenRepositoryProvider.get());
  }

  public static DirectoryUiModelMapper_Factory create(
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<String> currentServerProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    return new DirectoryUiModelMapper_Factory(getSettingsInteractorProvider, currentServerProvider, tokenRepositoryProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the three dependencies.
   */
  public static DirectoryUiModelMapper newDirectoryUiModelMapper(
      GetSettingsInteractor getSettingsInteractor, String currentServer,
      TokenRepository tokenRepository) {
    return new DirectoryUiModelMapper(getSettingsInteractor, currentServer, tokenRepository);
  }
}
