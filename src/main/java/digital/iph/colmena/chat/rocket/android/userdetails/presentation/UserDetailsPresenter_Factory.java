/*
 * Builds UserDetailsPresenter instances for Dagger from nine providers held in fields. get()
 * forwards to provideInstance, which calls get() on each provider once and passes the results, in
 * a fixed order, to the presenter's constructor. create() wraps the providers into a factory, and
 * newUserDetailsPresenter builds a presenter straight from values that are already resolved. No
 * instance is cached here, so each get() yields a new presenter.
 */
package digital.iph.colmena.chat.rocket.android.userdetails.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.server.domain.PermissionsInteractor;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;

import javax.inject.Provider;

public final class UserDetailsPresenter_Factory implements Factory<UserDetailsPresenter> {
  private final Provider<UserDetailsView> viewProvider;

  private final Provider<DatabaseManager> dbManagerProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<ChatRoomNavigator> navigatorProvider;

  private final Provider<PermissionsInteractor> permissionsInteractorProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<GetSettingsInteractor> settingsInteractorProvider;

  /**
   * Supplies the CurrentServerRepository that becomes the eighth constructor argument; only its
   * type and position matter to the constructor.
   */
  private final Provider<CurrentServerRepository> serverInteractorProvider;

  private final Provider<ConnectionManagerFactory> factoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs; the
   * parameter order here matches the argument order used in provideInstance.
   */
  public UserDetailsPresenter_Factory(Provider<UserDetailsView> viewProvider,
      Provider<DatabaseManager> dbManagerProvider, Provider<CancelStrategy> strategyProvider,
      Provider<ChatRoomNavigator> navigatorProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<GetSettingsInteractor> settingsInteractorProvider,
      Provider<CurrentServerRepository> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.strategyProvider = strategyProvider;
    this.navigatorProvider = navigatorProvider;
    this.permissionsInteractorProvider = permissionsInteractorProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public UserDetailsPresenter get() {
    // Delegates to the static provideInstance, so an instance and a caller holding only providers
    // share one construction path.
    return provideInstance(viewProvider, dbManagerProvider, strategyProvider, navigatorProvider, permissionsInteractorProvider, tokenRepositoryProvider, settingsInteractorProvider, serverInteractorProvider, factoryProvider);
  }

  /**
   * Each provider's get() is called exactly once per presenter, left to right in argument order;
   * if any provider throws, no presenter is built and the exception propagates to the caller of
   * get().
   */
  public static UserDetailsPresenter provideInstance(
      Provider<UserDetailsView> viewProvider, Provider<DatabaseManager> dbManagerProvider,
      Provider<CancelStrategy> strategyProvider, Provider<ChatRoomNavigator> navigatorProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<GetSettingsInteractor> settingsInteractorProvider,
      Provider<CurrentServerRepository> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    return new UserDetailsPresenter(viewProvider.get(), dbManagerProvider.get(), strategyProvider.get(), navigatorProvider.get(), permissionsInteractorProvider.get(), tokenRepositoryProvider.get(), settingsInteractorProvider.get(), serverInteractorProvider.get(), factoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same nine providers in the same
   * order.
   */
  public static UserDetailsPresenter_Factory create(Provider<UserDetailsView> viewProvider,
      Provider<DatabaseManager> dbManagerProvider, Provider<CancelStrategy> strategyProvider,
      Provider<ChatRoomNavigator> navigatorProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<GetSettingsInteractor> settingsInteractorProvider,
      Provider<CurrentServerRepository> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    return new UserDetailsPresenter_Factory(viewProvider, dbManagerProvider, strategyProvider, navigatorProvider, permissionsInteractorProvider, tokenRepositoryProvider, settingsInteractorProvider, serverInteractorProvider, factoryProvider);
  }

  /**
   * Skips providers entirely for callers that already hold the nine dependencies; the arguments
   * map one to one, in order, onto the presenter constructor.
   */
  public static UserDetailsPresenter newUserDetailsPresenter(UserDetailsView view,
      DatabaseManager dbManager, CancelStrategy strategy, ChatRoomNavigator navigator,
      PermissionsInteractor permissionsInteractor, TokenRepository tokenRepository,
      GetSettingsInteractor settingsInteractor, CurrentServerRepository serverInteractor,
      ConnectionManagerFactory factory) {
    return new UserDetailsPresenter(view, dbManager, strategy, navigator, permissionsInteractor, tokenRepository, settingsInteractor, serverInteractor, factory);
  }
}
