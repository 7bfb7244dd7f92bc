/*
 * Builds MembersPresenter instances for injection from nine providers, one for each constructor
 * argument. The constructor and create only store the providers. Each get goes through
 * provideInstance, which calls every provider and passes the results to the MembersPresenter
 * constructor in a fixed order. newMembersPresenter takes resolved values instead of providers,
 * for callers that already hold them.
 */
package chat.rocket.android.members.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.members.uimodel.MemberUiModelMapper;
import chat.rocket.android.server.domain.PermissionsInteractor;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class MembersPresenter_Factory implements Factory<MembersPresenter> {
  private final Provider<MembersView> viewProvider;

  private final Provider<ChatRoomNavigator> navigatorProvider;

  private final Provider<DatabaseManager> dbManagerProvider;

  private final Provider<PermissionsInteractor> permissionsInteractorProvider;

  /**
   * Yields the current server string, which the presenter receives as its fifth argument.
   */
  private final Provider<String> currentServerProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<MemberUiModelMapper> mapperProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  private final Provider<UserHelper> userHelperProvider;

  /**
   * Keeps the providers rather than their values, so no dependency is resolved until a presenter
   * is requested.
   */
  public MembersPresenter_Factory(Provider<MembersView> viewProvider,
      Provider<ChatRoomNavigator> navigatorProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider,
      Provider<String> currentServerProvider, Provider<CancelStrategy> strategyProvider,
      Provider<MemberUiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<UserHelper> userHelperProvider) {
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.permissionsInteractorProvider = permissionsInteractorProvider;
    this.currentServerProvider = currentServerProvider;
    this.strategyProvider = strategyProvider;
    this.mapperProvider = mapperProvider;
    this.factoryProvider = factoryProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public MembersPresenter get() {
    // Delegates to the static provideInstance, so this instance and callers holding only providers
    // share one construction path.
    return provideInstance(viewProvider, navigatorProvider, dbManagerProvider, permissionsInteractorProvider, currentServerProvider, strategyProvider, mapperProvider, factoryProvider, userHelperProvider);
  }

  public static MembersPresenter provideInstance(Provider<MembersView> viewProvider,
      Provider<ChatRoomNavigator> navigatorProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider,
      Provider<String> currentServerProvider, Provider<CancelStrategy> strategyProvider,
      Provider<MemberUiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<UserHelper> userHelperProvider) {
    // Each provider's get is called once per presenter, and whether it returns a new or a shared
    // object depends on that provider. The arguments must stay in this order to match the
    // MembersPresenter constructor: view, navigator, database manager, permissions interactor,
    // server, cancel strategy, mapper, client factory, user helper. An exception from any provider
    // propagates, and no presenter is built.
    return new MembersPresenter(viewProvider.get(), navigatorProvider.get(), dbManagerProvider.get(), permissionsInteractorProvider.get(), currentServerProvider.get(), strategyProvider.get(), mapperProvider.get(), factoryProvider.get(), userHelperProvider.get());
  }

  /**
   * Works the same as the constructor and returns a new factory on every call, with nothing cached
   * between calls.
   */
  public static MembersPresenter_Factory create(Provider<MembersView> viewProvider,
      Provider<ChatRoomNavigator> navigatorProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider,
      Provider<String> currentServerProvider, Provider<CancelStrategy> strategyProvider,
      Provider<MemberUiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<UserHelper> userHelperProvider) {
    return new MembersPresenter_Factory(viewProvider, navigatorProvider, dbManagerProvider, permissionsInteractorProvider, currentServerProvider, strategyProvider, mapperProvider, factoryProvider, userHelperProvider);
  }

  /**
   * Constructs the presenter directly from values that are already resolved. It passes them
   * through unchanged, with no null checks here.
   */
  public static MembersPresenter newMembersPresenter(MembersView view,
      ChatRoomNavigator navigator, DatabaseManager dbManager,
      PermissionsInteractor permissionsInteractor, String currentServer,
      CancelStrategy strategy, MemberUiModelMapper mapper,
      RocketChatClientFactory factory, UserHelper userHelper) {
    return new MembersPresenter(view, navigator, dbManager, permissionsInteractor, currentServer, strategy, mapper, factory, userHelper);
  }
}
