/*
 * Supplies ChatRoomsPresenter objects to Dagger from ten providers that are held in final fields
 * and fixed at construction. get() hands those providers to the static provideInstance, which
 * calls get() on each one and passes the results to the ChatRoomsPresenter constructor. Every
 * get() call builds a new presenter, but whether its dependencies are new or shared depends on how
 * each provider is scoped. create builds the factory from providers. newChatRoomsPresenter takes
 * ready values and skips the providers entirely.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.server.domain.SortingAndGroupingInteractor;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManager;

import javax.inject.Provider;

public final class ChatRoomsPresenter_Factory implements Factory<ChatRoomsPresenter> {
  private final Provider<ChatRoomsView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<MainNavigator> navigatorProvider;

  /**
   * The current server arrives as a plain String through its own provider, so the value is read
   * again on every get() rather than captured once here.
   */
  private final Provider<String> currentServerProvider;

  private final Provider<SortingAndGroupingInteractor> sortingAndGroupingInteractorProvider;

  private final Provider<DatabaseManager> dbManagerProvider;

  private final Provider<ConnectionManager> managerProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * The constructor only stores the providers and calls none of them, so nothing is resolved until
   * get() runs.
   */
  public ChatRoomsPresenter_Factory(Provider<ChatRoomsView> viewProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MainNavigator> navigatorProvider,
      Provider<String> currentServerProvider,
      Provider<SortingAndGroupingInteractor> sortingAndGroupingInteractorProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<ConnectionManager> managerProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.navigatorProvider = navigatorProvider;
    this.currentServerProvider = currentServerProvider;
    this.sortingAndGroupingInteractorProvider = sortingAndGroupingInteractorProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.managerProvider = managerProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.userHelperProvider = userHelperProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ChatRoomsPresenter get() {
    // All values are resolved at call time, so two calls can yield presenters built from different
    // server strings or other dependencies if the providers return different objects.
    return provideInstance(viewProvider, strategyProvider, navigatorProvider, currentServerProvider, sortingAndGroupingInteractorProvider, dbManagerProvider, managerProvider, localRepositoryProvider, userHelperProvider, settingsRepositoryProvider);
  }

  public static ChatRoomsPresenter provideInstance(Provider<ChatRoomsView> viewProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MainNavigator> navigatorProvider,
      Provider<String> currentServerProvider,
      Provider<SortingAndGroupingInteractor> sortingAndGroupingInteractorProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<ConnectionManager> managerProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    // Java evaluates the arguments left to right, so the providers are queried from view through
    // settings repository in that order. If any get() throws, the later providers are not called
    // and no presenter is built. The argument order must match the ChatRoomsPresenter
    // constructor's parameter order.
    return new ChatRoomsPresenter(viewProvider.get(), strategyProvider.get(), navigatorProvider.get(), currentServerProvider.get(), sortingAndGroupingInteractorProvider.get(), dbManagerProvider.get(), managerProvider.get(), localRepositoryProvider.get(), userHelperProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * Each call returns a new factory with no caching, and every provider passed in must be non-null
   * because get() dereferences each one without a check.
   */
  public static ChatRoomsPresenter_Factory create(Provider<ChatRoomsView> viewProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MainNavigator> navigatorProvider,
      Provider<String> currentServerProvider,
      Provider<SortingAndGroupingInteractor> sortingAndGroupingInteractorProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<ConnectionManager> managerProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ChatRoomsPresenter_Factory(viewProvider, strategyProvider, navigatorProvider, currentServerProvider, sortingAndGroupingInteractorProvider, dbManagerProvider, managerProvider, localRepositoryProvider, userHelperProvider, settingsRepositoryProvider);
  }

  /**
   * For callers that already hold the ten dependencies. It calls the same constructor as
   * provideInstance but reads no provider.
   */
  public static ChatRoomsPresenter newChatRoomsPresenter(ChatRoomsView view,
      CancelStrategy strategy, MainNavigator navigator, String currentServer,
      SortingAndGroupingInteractor sortingAndGroupingInteractor, DatabaseManager dbManager,
      ConnectionManager manager, LocalRepository localRepository, UserHelper userHelper,
      SettingsRepository settingsRepository) {
    return new ChatRoomsPresenter(view, strategy, navigator, currentServer, sortingAndGroupingInteractor, dbManager, manager, localRepository, userHelper, settingsRepository);
  }
}
