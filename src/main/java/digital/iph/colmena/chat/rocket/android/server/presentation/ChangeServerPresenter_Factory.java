/*
 * Builds ChangeServerPresenter objects for Dagger from twelve providers: the view, navigator,
 * cancel strategy, four server and account interactors, analytics, settings, token and local
 * repositories, and a connection manager factory. get() forwards every stored provider to the
 * static provideInstance, which resolves each once and feeds the results to the presenter
 * constructor by position. create builds this factory from providers, and newChangeServerPresenter
 * skips providers entirely and takes resolved objects. ChangeServerView, GetAccountsInteractor and
 * CancelStrategy are imported from chat.rocket.android packages, while the other dependency types
 * come from this app's own package tree.
 */
package digital.iph.colmena.chat.rocket.android.server.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.server.domain.GetAccountsInteractor;
import chat.rocket.android.server.presentation.ChangeServerView;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;

import javax.inject.Provider;

public final class ChangeServerPresenter_Factory implements Factory<ChangeServerPresenter> {
  /**
   * Holds the view type imported from chat.rocket.android.server.presentation, not a class
   * declared in this package.
   */
  private final Provider<ChangeServerView> viewProvider;

  /**
   * ChangeServerNavigator has no import, so it resolves to the type of that name in this same
   * package.
   */
  private final Provider<ChangeServerNavigator> navigatorProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<SaveCurrentServerInteractor> saveCurrentServerInteractorProvider;

  private final Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider;

  /**
   * This singular GetAccountInteractor comes from this app's server.domain package. It is a
   * separate type from the plural GetAccountsInteractor stored below, which is imported from
   * chat.rocket.android.server.domain.
   */
  private final Provider<GetAccountInteractor> getAccountInteractorProvider;

  private final Provider<GetAccountsInteractor> getAccountsInteractorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  /**
   * Despite the field name, this provider yields a ConnectionManagerFactory, which the presenter
   * receives as its last argument.
   */
  private final Provider<ConnectionManagerFactory> connectionManagerProvider;

  /**
   * Construction only stores the providers; none is called here, so every dependency is first
   * obtained inside get().
   */
  public ChangeServerPresenter_Factory(Provider<ChangeServerView> viewProvider,
      Provider<ChangeServerNavigator> navigatorProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<SaveCurrentServerInteractor> saveCurrentServerInteractorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<GetAccountsInteractor> getAccountsInteractorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ConnectionManagerFactory> connectionManagerProvider) {
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.strategyProvider = strategyProvider;
    this.saveCurrentServerInteractorProvider = saveCurrentServerInteractorProvider;
    this.getCurrentServerInteractorProvider = getCurrentServerInteractorProvider;
    this.getAccountInteractorProvider = getAccountInteractorProvider;
    this.getAccountsInteractorProvider = getAccountsInteractorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public ChangeServerPresenter get() {
    // Each call ends in new inside provideInstance, so repeated calls give distinct presenters,
    // and each call asks all twelve providers again.
    return provideInstance(viewProvider, navigatorProvider, strategyProvider,
        saveCurrentServerInteractorProvider, getCurrentServerInteractorProvider,
        getAccountInteractorProvider, getAccountsInteractorProvider, analyticsManagerProvider,
        settingsRepositoryProvider, tokenRepositoryProvider, localRepositoryProvider,
        connectionManagerProvider);
  }

  public static ChangeServerPresenter provideInstance(Provider<ChangeServerView> viewProvider,
      Provider<ChangeServerNavigator> navigatorProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<SaveCurrentServerInteractor> saveCurrentServerInteractorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<GetAccountsInteractor> getAccountsInteractorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ConnectionManagerFactory> connectionManagerProvider) {
    // Arguments are evaluated left to right, so the view is resolved first and the connection
    // manager factory last. If one provider throws, the later providers are not called and no
    // presenter is built. The order here must line up with the constructor's parameter order.
    return new ChangeServerPresenter(viewProvider.get(), navigatorProvider.get(), strategyProvider.get(), saveCurrentServerInteractorProvider.get(), getCurrentServerInteractorProvider.get(), getAccountInteractorProvider.get(), getAccountsInteractorProvider.get(), analyticsManagerProvider.get(), settingsRepositoryProvider.get(), tokenRepositoryProvider.get(), localRepositoryProvider.get(), connectionManagerProvider.get());
  }

  /**
   * Returns a factory that holds the given providers without resolving them, for callers that need
   * a Provider of presenters rather than one instance.
   */
  public static ChangeServerPresenter_Factory create(Provider<ChangeServerView> viewProvider,
      Provider<ChangeServerNavigator> navigatorProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<SaveCurrentServerInteractor> saveCurrentServerInteractorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<GetAccountsInteractor> getAccountsInteractorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ConnectionManagerFactory> connectionManagerProvider) {
    return new ChangeServerPresenter_Factory(viewProvider, navigatorProvider, strategyProvider, saveCurrentServerInteractorProvider, getCurrentServerInteractorProvider, getAccountInteractorProvider, getAccountsInteractorProvider, analyticsManagerProvider, settingsRepositoryProvider, tokenRepositoryProvider, localRepositoryProvider, connectionManagerProvider);
  }

  /**
   * Takes already-built dependencies in the same positional order as provideInstance and passes
   * them straight to the constructor, so no provider is involved.
   */
  public static ChangeServerPresenter newChangeServerPresenter(ChangeServerView view,
      ChangeServerNavigator navigator, CancelStrategy strategy,
      SaveCurrentServerInteractor saveCurrentServerInteractor,
      GetCurrentServerInteractor getCurrentServerInteractor,
      GetAccountInteractor getAccountInteractor, GetAccountsInteractor getAccountsInteractor,
      AnalyticsManager analyticsManager, SettingsRepository settingsRepository,
      TokenRepository tokenRepository, LocalRepository localRepository, ConnectionManagerFactory connectionManagerFactory) {
    return new ChangeServerPresenter(view, navigator, strategy, saveCurrentServerInteractor, getCurrentServerInteractor, getAccountInteractor, getAccountsInteractor, analyticsManager, settingsRepository, tokenRepository, localRepository, connectionManagerFactory);
  }
}
