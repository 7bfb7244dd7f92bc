/*
 * Builds InviteUsersPresenter objects for Dagger from six providers: the invite-users view, the
 * database manager, the current server string, a cancel strategy, a member UI model mapper and a
 * Rocket.Chat client factory. create stores the providers, and get hands them to provideInstance,
 * which reads one value from each and calls the presenter's constructor in that order.
 * newInviteUsersPresenter builds the presenter straight from resolved values. No presenter is kept
 * between calls, so each get yields a new one tied to whatever view the view provider returns at
 * that moment.
 */
package digital.iph.colmena.chat.rocket.android.inviteusers.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.inviteusers.presentation.InviteUsersView;
import chat.rocket.android.members.uimodel.MemberUiModelMapper;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class InviteUsersPresenter_Factory implements Factory<InviteUsersPresenter> {
  /**
   * Supplies the view the presenter reports to; it is read on every get, not once when the factory
   * is built.
   */
  private final Provider<InviteUsersView> viewProvider;

  private final Provider<DatabaseManager> dbManagerProvider;

  private final Provider<String> currentServerProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<MemberUiModelMapper> mapperProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  public InviteUsersPresenter_Factory(Provider<InviteUsersView> viewProvider,
      Provider<DatabaseManager> dbManagerProvider, Provider<String> currentServerProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MemberUiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.currentServerProvider = currentServerProvider;
    this.strategyProvider = strategyProvider;
    this.mapperProvider = mapperProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public InviteUsersPresenter get() {
    return provideInstance(viewProvider, dbManagerProvider, currentServerProvider, strategyProvider, mapperProvider, factoryProvider);
  }

  public static InviteUsersPresenter provideInstance(Provider<InviteUsersView> viewProvider,
      Provider<DatabaseManager> dbManagerProvider, Provider<String> currentServerProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MemberUiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    // Argument order here must match the constructor exactly. Each provider is called once per
    // presenter, in this order.
    return new InviteUsersPresenter(viewProvider.get(), dbManagerProvider.get(), currentServerProvider.get(), strategyProvider.get(), mapperProvider.get(), factoryProvider.get());
  }

  public static InviteUsersPresenter_Factory create(Provider<InviteUsersView> viewProvider,
      Provider<DatabaseManager> dbManagerProvider, Provider<String> currentServerProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MemberUiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    return new InviteUsersPresenter_Factory(viewProvider, dbManagerProvider, currentServerProvider, strategyProvider, mapperProvider, factoryProvider);
  }

  /**
   * currentServerProvider here is a String value, despite its name.
   */
  public static InviteUsersPresenter newInviteUsersPresenter(InviteUsersView view,
      DatabaseManager dbManager, String currentServerProvider, CancelStrategy strategy,
      MemberUiModelMapper mapper, RocketChatClientFactory factory) {
    return new InviteUsersPresenter(view, dbManager, currentServerProvider, strategy, mapper, factory);
  }
}
