/*
 * Builds MemberUiModelMapper instances for injection from four providers: the current-server
 * interactor, the settings interactor, the current server string and the token repository. get
 * resolves all four through provideInstance at request time and passes them to the mapper
 * constructor. newMemberUiModelMapper accepts resolved values directly.
 */
package chat.rocket.android.members.uimodel;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;

import javax.inject.Provider;

public final class MemberUiModelMapper_Factory implements Factory<MemberUiModelMapper> {
  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<GetSettingsInteractor> getSettingsInteractorProvider;

  private final Provider<String> currentServerProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  /**
   * Stores the providers only, and nothing is resolved until get is called.
   */
  public MemberUiModelMapper_Factory(Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<String> currentServerProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.serverInteractorProvider = serverInteractorProvider;
    this.getSettingsInteractorProvider = getSettingsInteractorProvider;
    this.currentServerProvider = currentServerProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public MemberUiModelMapper get() {
    // Every call builds a new mapper, because this factory holds no cached instance.
    return provideInstance(serverInteractorProvider, getSettingsInteractorProvider, currentServerProvider, tokenRepositoryProvider);
  }

  public static MemberUiModelMapper provideInstance(
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<String> currentServerProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    // Calls each provider once per mapper, in constructor parameter order. If any provider throws,
    // the exception propagates and no mapper is built.
    return new MemberUiModelMapper(serverInteractorProvider.get(), getSettingsInteractorProvider.get(), currentServerProvider.get(), tokenRepositoryProvider.get());
  }

  public static MemberUiModelMapper_Factory create(
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<String> currentServerProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    // Each call returns a separate factory that holds references to the same provider objects.
    return new MemberUiModelMapper_Factory(serverInteractorProvider, getSettingsInteractorProvider, currentServerProvider, tokenRepositoryProvider);
  }

  /**
   * Passes its four arguments straight to the constructor, with no checks here.
   */
  public static MemberUiModelMapper newMemberUiModelMapper(
      GetCurrentServerInteractor serverInteractor, GetSettingsInteractor getSettingsInteractor,
      String currentServer, TokenRepository tokenRepository) {
    return new MemberUiModelMapper(serverInteractor, getSettingsInteractor, currentServer, tokenRepository);
  }
}
