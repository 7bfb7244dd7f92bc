/*
 * Builds AuthenticationPresenter instances from nine providers, one for each constructor argument.
 * The path is create or the constructor, which store the providers, then get, which passes them to
 * provideInstance. provideInstance resolves each provider once and hands the results, in order, to
 * the presenter's constructor. The only state kept is the stored providers, so each get call asks
 * all nine again and returns a newly constructed presenter. newAuthenticationPresenter skips
 * providers entirely and takes values the caller already holds.
 */
package digital.iph.colmena.chat.rocket.android.authentication.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetConnectingServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

/**
 * As a dagger.internal.Factory this class is itself a javax.inject.Provider, so it can be passed
 * wherever a Provider<AuthenticationPresenter> is expected.
 */
public final class AuthenticationPresenter_Factory implements Factory<AuthenticationPresenter> {
  /**
   * Each field holds a provider rather than a value, so dependencies are resolved at each get
   * call, not when the factory is built.
   */
  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<AuthenticationNavigator> navigatorProvider;

  private final Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider;

  private final Provider<GetAccountInteractor> getAccountInteractorProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  private final Provider<GetConnectingServerInteractor> serverInteractorProvider;

  /**
   * Providers are stored without checks; a null provider is only noticed when get calls it and a
   * NullPointerException is thrown.
   */
  public AuthenticationPresenter_Factory(Provider<CancelStrategy> strategyProvider,
      Provider<AuthenticationNavigator> navigatorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<GetConnectingServerInteractor> serverInteractorProvider) {
    this.strategyProvider = strategyProvider;
    this.navigatorProvider = navigatorProvider;
    this.getCurrentServerInteractorProvider = getCurrentServerInteractorProvider;
    this.getAccountInteractorProvider = getAccountInteractorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.factoryProvider = factoryProvider;
    this.serverInteractorProvider = serverInteractorProvider;
  }

  @Override
  public AuthenticationPresenter get() {
    // Delegates to the static method so that the instance path and the static path build the
    // presenter the same way.
    return provideInstance(strategyProvider, navigatorProvider, getCurrentServerInteractorProvider, getAccountInteractorProvider, settingsRepositoryProvider, localRepositoryProvider, tokenRepositoryProvider, factoryProvider, serverInteractorProvider);
  }

  public static AuthenticationPresenter provideInstance(Provider<CancelStrategy> strategyProvider,
      Provider<AuthenticationNavigator> navigatorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<GetConnectingServerInteractor> serverInteractorProvider) {
    // Java evaluates arguments left to right, so strategyProvider is called first and
    // serverInteractorProvider last. If any provider throws, no presenter is built and the
    // providers after it are never called. The argument order must match the constructor's
    // parameter order exactly.
    return new AuthenticationPresenter(strategyProvider.get(), navigatorProvider.get(), getCurrentServerInteractorProvider.get(), getAccountInteractorProvider.get(), settingsRepositoryProvider.get(), localRepositoryProvider.get(), tokenRepositoryProvider.get(), factoryProvider.get(), serverInteractorProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor; the nine providers are stored in the
   * order given, and nothing is resolved yet.
   */
  public static AuthenticationPresenter_Factory create(
      Provider<CancelStrategy> strategyProvider,
      Provider<AuthenticationNavigator> navigatorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<GetConnectingServerInteractor> serverInteractorProvider) {
    return new AuthenticationPresenter_Factory(strategyProvider, navigatorProvider, getCurrentServerInteractorProvider, getAccountInteractorProvider, settingsRepositoryProvider, localRepositoryProvider, tokenRepositoryProvider, factoryProvider, serverInteractorProvider);
  }

  /**
   * Takes already resolved dependencies and calls the constructor directly, so no provider is
   * consulted and nothing is resolved lazily.
   */
  public static AuthenticationPresenter newAuthenticationPresenter(CancelStrategy strategy,
      AuthenticationNavigator navigator,
      GetCurrentServerInteractor getCurrentServerInteractor,
      GetAccountInteractor getAccountInteractor, SettingsRepository settingsRepository,
      LocalRepository localRepository, TokenRepository tokenRepository,
      RocketChatClientFactory factory, GetConnectingServerInteractor serverInteractor) {
    return new AuthenticationPresenter(strategy, navigator, getCurrentServerInteractor, getAccountInteractor, settingsRepository, localRepository, tokenRepository, factory, serverInteractor);
  }
}
