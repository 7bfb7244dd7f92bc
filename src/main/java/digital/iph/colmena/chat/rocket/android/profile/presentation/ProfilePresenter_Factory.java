/*
 * Builds ProfilePresenter instances from twelve providers held as fields. get() forwards all
 * twelve to provideInstance, which reads each provider once and passes the values to the presenter
 * constructor in the order the fields are declared. create builds a factory from providers, and
 * newProfilePresenter constructs a presenter from values already in hand without consulting any
 * provider. Nothing is cached, so each get() yields a new presenter whose dependencies are only as
 * shared as each provider's own scope makes them.
 */
package digital.iph.colmena.chat.rocket.android.profile.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.profile.presentation.ProfileView;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.chatroom.domain.UriInteractor;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper;
import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.RemoveAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<ProfileView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<MainNavigator> navigatorProvider;

  private final Provider<UriInteractor> uriInteractorProvider;

  private final Provider<UserHelper> userHelperProvider;

  /**
   * Read once per presenter, so a presenter keeps the server string that was supplied when it was
   * built.
   */
  private final Provider<String> currentServerProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  private final Provider<RemoveAccountInteractor> removeAccountInteractorProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  /**
   * This presenter receives factories for database and connection managers, whereas
   * PinnedMessagesPresenter takes a single DatabaseManager.
   */
  private final Provider<DatabaseManagerFactory> dbManagerFactoryProvider;

  private final Provider<ConnectionManagerFactory> managerFactoryProvider;

  public ProfilePresenter_Factory(Provider<ProfileView> viewProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MainNavigator> navigatorProvider,
      Provider<UriInteractor> uriInteractorProvider, Provider<UserHelper> userHelperProvider,
      Provider<String> currentServerProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<RemoveAccountInteractor> removeAccountInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<DatabaseManagerFactory> dbManagerFactoryProvider,
      Provider<ConnectionManagerFactory> managerFactoryProvider) {
    // The constructor only stores the providers and calls none of them, so no dependency is
    // created until get() runs.
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.navigatorProvider = navigatorProvider;
    this.uriInteractorProvider = uriInteractorProvider;
    this.userHelperProvider = userHelperProvider;
    this.currentServerProvider = currentServerProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.factoryProvider = factoryProvider;
    this.removeAccountInteractorProvider = removeAccountInteractorProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.dbManagerFactoryProvider = dbManagerFactoryProvider;
    this.managerFactoryProvider = managerFactoryProvider;
  }

  @Override
  public ProfilePresenter get() {
    // Each of the twelve arguments has a distinct Provider type, and Provider is invariant in its
    // type argument, so swapping two of them fails to compile rather than miswiring the presenter.
    return provideInstance(viewProvider, strategyProvider, navigatorProvider, uriInteractorProvider, userHelperProvider, currentServerProvider, serverInteractorProvider, factoryProvider, removeAccountInteractorProvider, tokenRepositoryProvider, dbManagerFactoryProvider, managerFactoryProvider);
  }

  public static ProfilePresenter provideInstance(Provider<ProfileView> viewProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MainNavigator> navigatorProvider,
      Provider<UriInteractor> uriInteractorProvider, Provider<UserHelper> userHelperProvider,
      Provider<String> currentServerProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<RemoveAccountInteractor> removeAccountInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<DatabaseManagerFactory> dbManagerFactoryProvider,
      Provider<ConnectionManagerFactory> managerFactoryProvider) {
    // Arguments are evaluated left to right, so the twelve providers are queried from the view
    // through to the connection manager factory; if one throws, the later providers are never
    // called and no presenter is built.
    return new ProfilePresenter(viewProvider.get(), strategyProvider.get(), navigatorProvider.get(), uriInteractorProvider.get(), userHelperProvider.get(), currentServerProvider.get(), serverInteractorProvider.get(), factoryProvider.get(), removeAccountInteractorProvider.get(), tokenRepositoryProvider.get(), dbManagerFactoryProvider.get(), managerFactoryProvider.get());
  }

  public static ProfilePresenter_Factory create(Provider<ProfileView> viewProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MainNavigator> navigatorProvider,
      Provider<UriInteractor> uriInteractorProvider, Provider<UserHelper> userHelperProvider,
      Provider<String> currentServerProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<RemoveAccountInteractor> removeAccountInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<DatabaseManagerFactory> dbManagerFactoryProvider,
      Provider<ConnectionManagerFactory> managerFactoryProvider) {
    // Stores the same twelve providers in a new factory, and like the constructor it queries none
    // of them.
    return new ProfilePresenter_Factory(viewProvider, strategyProvider, navigatorProvider, uriInteractorProvider, userHelperProvider, currentServerProvider, serverInteractorProvider, factoryProvider, removeAccountInteractorProvider, tokenRepositoryProvider, dbManagerFactoryProvider, managerFactoryProvider);
  }

  public static ProfilePresenter newProfilePresenter(ProfileView view, CancelStrategy strategy,
      MainNavigator navigator, UriInteractor uriInteractor, UserHelper userHelper,
      String currentServer, GetCurrentServerInteractor serverInteractor,
      RocketChatClientFactory factory, RemoveAccountInteractor removeAccountInteractor,
      TokenRepository tokenRepository, DatabaseManagerFactory dbManagerFactory,
      ConnectionManagerFactory managerFactory) {
    // Bypasses every provider and passes each argument straight to the constructor, so a null or
    // stale value reaches the presenter unchanged.
    return new ProfilePresenter(view, strategy, navigator, uriInteractor, userHelper, currentServer, serverInteractor, factory, removeAccountInteractor, tokenRepository, dbManagerFactory, managerFactory);
  }
}
