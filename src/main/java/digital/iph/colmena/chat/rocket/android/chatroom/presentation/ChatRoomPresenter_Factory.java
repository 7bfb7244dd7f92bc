/*
 * Supplies ChatRoomPresenter instances to Dagger from nineteen dependency providers. The create
 * method stores the providers. Each get call passes them to provideInstance, which resolves every
 * provider once, in constructor order, and builds a new presenter, so the factory keeps no
 * presenter and any sharing comes from the providers' scopes. The newChatRoomPresenter method
 * takes values that are already resolved. All three entry points list the dependencies in the same
 * positional order as the ChatRoomPresenter constructor.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.helper.MessageHelper;
import chat.rocket.android.server.domain.PermissionsInteractor;
import chat.rocket.android.server.domain.UsersRepository;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.chatroom.domain.UriInteractor;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper;
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.JobSchedulerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.MessagesRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;

import javax.inject.Provider;

/**
 * Factory is itself a Provider, so this object can be handed to any other binding that needs a
 * ChatRoomPresenter.
 */
public final class ChatRoomPresenter_Factory implements Factory<ChatRoomPresenter> {
  /**
   * Resolved again on every get, so each presenter receives whatever ChatRoomView the binding
   * returns at that moment.
   */
  private final Provider<ChatRoomView> viewProvider;

  private final Provider<ChatRoomNavigator> navigatorProvider;

  /**
   * Field names do not always match their types: this one supplies the CancelStrategy given to the
   * presenter as its third argument.
   */
  private final Provider<CancelStrategy> strategyProvider;

  /**
   * Supplies the PermissionsInteractor, which newChatRoomPresenter calls permissionsInteractor.
   */
  private final Provider<PermissionsInteractor> permissionsProvider;

  private final Provider<UriInteractor> uriInteractorProvider;

  private final Provider<MessagesRepository> messagesRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserHelper> userHelperProvider;

  /**
   * Two mappers sit side by side: this one gives the UiModelMapper, and roomMapperProvider gives
   * the RoomUiModelMapper. Keep them in this order when editing the argument lists.
   */
  private final Provider<UiModelMapper> mapperProvider;

  private final Provider<RoomUiModelMapper> roomMapperProvider;

  private final Provider<JobSchedulerInteractor> jobSchedulerInteractorProvider;

  private final Provider<MessageHelper> messageHelperProvider;

  /**
   * Supplies the DatabaseManager, passed fifteenth.
   */
  private final Provider<DatabaseManager> dbManagerProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<GetSettingsInteractor> getSettingsInteractorProvider;

  /**
   * Supplies GetCurrentServerInteractor, which is a different interactor from the settings one
   * just above.
   */
  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  /**
   * Supplies a ConnectionManagerFactory, the last constructor argument. It is unrelated to this
   * Dagger factory class despite the field name.
   */
  private final Provider<ConnectionManagerFactory> factoryProvider;

  /**
   * Only stores references and calls no provider, so building the factory creates no dependencies.
   * A null provider is kept as is and fails only when get tries to resolve it.
   */
  public ChatRoomPresenter_Factory(
      Provider<ChatRoomView> viewProvider,
      Provider<ChatRoomNavigator> navigatorProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<PermissionsInteractor> permissionsProvider,
      Provider<UriInteractor> uriInteractorProvider,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<UiModelMapper> mapperProvider,
      Provider<RoomUiModelMapper> roomMapperProvider,
      Provider<JobSchedulerInteractor> jobSchedulerInteractorProvider,
      Provider<MessageHelper> messageHelperProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.strategyProvider = strategyProvider;
    this.permissionsProvider = permissionsProvider;
    this.uriInteractorProvider = uriInteractorProvider;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userHelperProvider = userHelperProvider;
    this.mapperProvider = mapperProvider;
    this.roomMapperProvider = roomMapperProvider;
    this.jobSchedulerInteractorProvider = jobSchedulerInteractorProvider;
    this.messageHelperProvider = messageHelperProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.getSettingsInteractorProvider = getSettingsInteractorProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Every call makes a new presenter and resolves all nineteen providers again. For example, two
   * calls give 2 presenters and 38 provider lookups, and the presenters share objects only where a
   * provider returns the same instance.
   */
  @Override
  public ChatRoomPresenter get() {
    return provideInstance(
        viewProvider,
        navigatorProvider,
        strategyProvider,
        permissionsProvider,
        uriInteractorProvider,
        messagesRepositoryProvider,
        usersRepositoryProvider,
        localRepositoryProvider,
        analyticsManagerProvider,
        userHelperProvider,
        mapperProvider,
        roomMapperProvider,
        jobSchedulerInteractorProvider,
        messageHelperProvider,
        dbManagerProvider,
        tokenRepositoryProvider,
        getSettingsInteractorProvider,
        serverInteractorProvider,
        factoryProvider);
  }

  /**
   * Static, so a component can build a presenter from its own provider fields without allocating
   * this factory. Java evaluates the arguments left to right, from viewProvider to
   * factoryProvider. If one get throws, the later providers are never called and no presenter is
   * built.
   */
  public static ChatRoomPresenter provideInstance(
      Provider<ChatRoomView> viewProvider,
      Provider<ChatRoomNavigator> navigatorProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<PermissionsInteractor> permissionsProvider,
      Provider<UriInteractor> uriInteractorProvider,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<UiModelMapper> mapperProvider,
      Provider<RoomUiModelMapper> roomMapperProvider,
      Provider<JobSchedulerInteractor> jobSchedulerInteractorProvider,
      Provider<MessageHelper> messageHelperProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    // Matched by position: the nth resolved value fills the nth constructor parameter. Any change
    // to the presenter's constructor needs the same reordering here, in the constructor call in
    // newChatRoomPresenter, and in the parameter lists of create and this method.
    return new ChatRoomPresenter(
        viewProvider.get(),
        navigatorProvider.get(),
        strategyProvider.get(),
        permissionsProvider.get(),
        uriInteractorProvider.get(),
        messagesRepositoryProvider.get(),
        usersRepositoryProvider.get(),
        localRepositoryProvider.get(),
        analyticsManagerProvider.get(),
        userHelperProvider.get(),
        mapperProvider.get(),
        roomMapperProvider.get(),
        jobSchedulerInteractorProvider.get(),
        messageHelperProvider.get(),
        dbManagerProvider.get(),
        tokenRepositoryProvider.get(),
        getSettingsInteractorProvider.get(),
        serverInteractorProvider.get(),
        factoryProvider.get());
  }

  /**
   * The component's static entry point. Each call returns a new factory holding the given
   * providers, and nothing is cached between calls.
   */
  public static ChatRoomPresenter_Factory create(
      Provider<ChatRoomView> viewProvider,
      Provider<ChatRoomNavigator> navigatorProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<PermissionsInteractor> permissionsProvider,
      Provider<UriInteractor> uriInteractorProvider,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<UiModelMapper> mapperProvider,
      Provider<RoomUiModelMapper> roomMapperProvider,
      Provider<JobSchedulerInteractor> jobSchedulerInteractorProvider,
      Provider<MessageHelper> messageHelperProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    // Hands the providers over unchanged, in the same order the constructor stores them.
    return new ChatRoomPresenter_Factory(
        viewProvider,
        navigatorProvider,
        strategyProvider,
        permissionsProvider,
        uriInteractorProvider,
        messagesRepositoryProvider,
        usersRepositoryProvider,
        localRepositoryProvider,
        analyticsManagerProvider,
        userHelperProvider,
        mapperProvider,
        roomMapperProvider,
        jobSchedulerInteractorProvider,
        messageHelperProvider,
        dbManagerProvider,
        tokenRepositoryProvider,
        getSettingsInteractorProvider,
        serverInteractorProvider,
        factoryProvider);
  }

  /**
   * Takes values that are already resolved, so unlike provideInstance it does no provider lookups,
   * and the presenter gets exactly the objects passed in. Some parameter names differ from the
   * field names, such as permissionsInteractor against permissionsProvider or factory against
   * factoryProvider, but the positions line up one to one.
   */
  public static ChatRoomPresenter newChatRoomPresenter(
      ChatRoomView view,
      ChatRoomNavigator navigator,
      CancelStrategy strategy,
      PermissionsInteractor permissionsInteractor,
      UriInteractor uriInteractor,
      MessagesRepository messagesRepository,
      UsersRepository usersRepository,
      LocalRepository localRepository,
      AnalyticsManager analyticsManager,
      UserHelper userHelper,
      UiModelMapper mapper,
      RoomUiModelMapper roomMapper,
      JobSchedulerInteractor jobSchedulerInteractor,
      MessageHelper messageHelper,
      DatabaseManager dbManager,
      TokenRepository tokenRepository,
      GetSettingsInteractor getSettingsInteractor,
      GetCurrentServerInteractor serverInteractor,
      ConnectionManagerFactory factory) {
    // Same argument order as in provideInstance, so both paths build the presenter the same way
    // for the same inputs.
    return new ChatRoomPresenter(
        view,
        navigator,
        strategy,
        permissionsInteractor,
        uriInteractor,
        messagesRepository,
        usersRepository,
        localRepository,
        analyticsManager,
        userHelper,
        mapper,
        roomMapper,
        jobSchedulerInteractor,
        messageHelper,
        dbManager,
        tokenRepository,
        getSettingsInteractor,
        serverInteractor,
        factory);
  }
}
