package digital.iph.colmena.chat.rocket.android.dagger;
import android.app.Application;
import android.content.Context;
import chat.rocket.android.chatdetails.di.ChatDetailsFragmentModule;
import chat.rocket.android.chatdetails.di.ChatDetailsFragmentModule_ChatDetailsViewFactory;
import chat.rocket.android.chatdetails.di.ChatDetailsFragmentModule_ProvideChatRoomDaoFactory;
import chat.rocket.android.chatdetails.di.ChatDetailsFragmentProvider_ProvidesChatDetailsFragment;
import chat.rocket.android.chatdetails.presentation.ChatDetailsPresenter;
import chat.rocket.android.chatdetails.presentation.ChatDetailsView;
import chat.rocket.android.chatdetails.viewmodel.ChatDetailsViewModelFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ChatRoomViewFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ProvideGetCurrentUserInteractorFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ProvideRoomMapperFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ProvideUserDaoFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentProvider_ProvideChatRoomFragment;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.db.ChatRoomDao;
import chat.rocket.android.db.UserDao;
import chat.rocket.android.helper.MessageHelper;
import chat.rocket.android.helper.MessageHelper_Factory;
import chat.rocket.android.server.domain.PermissionsInteractor;
import chat.rocket.android.server.domain.PermissionsInteractor_Factory;
import chat.rocket.android.server.domain.PermissionsRepository;
import chat.rocket.android.server.domain.UsersRepository;
import chat.rocket.android.userdetails.di.UserDetailsFragmentModule;
import chat.rocket.android.userdetails.di.UserDetailsFragmentModule_ProvideUserDetailsViewFactory;
import chat.rocket.android.userdetails.di.UserDetailsFragmentProvider_ProvideUserDetailsFragment;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.chatdetails.ui.ChatDetailsFragment;
import digital.iph.colmena.chat.rocket.android.chatdetails.ui.ChatDetailsFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatroom.domain.UriInteractor;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomPresenter;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomView;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper_Factory;
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideCurrentServerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMessageParserFactory;
import digital.iph.colmena.chat.rocket.android.helper.ChatRoomRoleHelper;
import digital.iph.colmena.chat.rocket.android.helper.ChatRoomRoleHelper_Factory;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper_Factory;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentUserInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.userdetails.presentation.UserDetailsPresenter;
import digital.iph.colmena.chat.rocket.android.userdetails.presentation.UserDetailsView;
import digital.iph.colmena.chat.rocket.android.userdetails.ui.UserDetailsFragment;
import digital.iph.colmena.chat.rocket.android.userdetails.ui.UserDetailsFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Holds the application-wide providers. The nested subcomponent classes are inner classes and read
 * these fields directly, so the fields must be assigned before any subcomponent is built.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  private GetCurrentServerInteractor_Factory getCurrentServerInteractorProvider;

  private GetSettingsInteractor_Factory getSettingsInteractorProvider;

  private Provider<Application> applicationProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private Provider<Context> provideContextProvider;

  private AppModule_ProvideDatabaseManagerFactory provideDatabaseManagerProvider;

  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private AppModule_ProvideCurrentServerFactory provideCurrentServerProvider;

  private Provider<PermissionsRepository> providePermissionsRepositoryProvider;

  private Provider<UsersRepository> provideUserRepositoryProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private AppModule_ProvideMessageParserFactory provideMessageParserProvider;

  private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<CurrentServerRepository> provideCurrentServerRepositoryProvider;

  /**
   * Per-activity scope. Every fragment subcomponent nested here takes its cancel strategy and
   * navigator from this activity's providers, not from its own.
   */
  private final class ChatRoomActivitySubcomponentImpl implements ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent {
    private Provider<CancelStrategy> provideCancelStrategyProvider;

    private Provider<ChatRoomNavigator> provideChatRoomNavigatorProvider;

    private Provider<ChatRoomActivity> seedInstanceProvider;

    /**
     * Fragment scope for the chat room. Anything wrapped in DoubleCheck here is created once per
     * subcomponent instance and shared by every later get().
     */
    private final class ChatRoomFragmentSubcomponentImpl implements ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent {
      private Provider<ChatRoomFragment> seedInstanceProvider;

      private Provider<ChatRoomView> chatRoomViewProvider;

      private MessageHelper_Factory messageHelperProvider;

      private UserHelper_Factory userHelperProvider;

      private Provider<UiModelMapper> uiModelMapperProvider;

      private ChatRoomRoleHelper_Factory chatRoomRoleHelperProvider;

      private Provider<UserDao> provideUserDaoProvider;

      private Provider<GetCurrentUserInteractor> provideGetCurrentUserInteractorProvider;

      private PermissionsInteractor_Factory permissionsInteractorProvider;

      private Provider<RoomUiModelMapper> provideRoomMapperProvider;

      private ChatRoomFragmentSubcomponentImpl(ChatRoomFragmentSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      /**
       * Builds a new UserHelper on every call. The presenter path calls this twice, once directly
       * and once through getPermissionsInteractor(), so it gets two distinct instances.
       */
      private UserHelper getUserHelper() {
        return new UserHelper((LocalRepository) provideLocalRepositoryProvider.get(), getGetCurrentServerInteractor(), (SettingsRepository) provideSettingsRepositoryProvider.get());
      }

      private ChatRoomRoleHelper getChatRoomRoleHelper() {
        return new ChatRoomRoleHelper(getDatabaseManager(), (CancelStrategy) provideCancelStrategyProvider.get(), getNamedString(), (ConnectionManagerFactory) connectionManagerFactoryProvider.get());
      }

      /**
       * Builds a fresh chain each time: a new UserHelper and a new ChatRoomRoleHelper on every
       * call.
       */
      private PermissionsInteractor getPermissionsInteractor() {
        return new PermissionsInteractor((SettingsRepository) provideSettingsRepositoryProvider.get(), (PermissionsRepository) providePermissionsRepositoryProvider.get(), getGetCurrentServerInteractor(), getUserHelper(), getChatRoomRoleHelper());
      }

      private UriInteractor getUriInteractor() {
        return new UriInteractor((Context) provideContextProvider.get());
      }

      private MessageHelper getMessageHelper() {
        return new MessageHelper(getGetSettingsInteractor(), getGetCurrentServerInteractor());
      }

      /**
       * Each call yields a new presenter. Only the view, the UI model mapper and the room mapper
       * are memoized, so two presenters share those three but nothing else built in this class.
       */
      private ChatRoomPresenter getChatRoomPresenter() {
        return new ChatRoomPresenter(chatRoomViewProvider.get(), (ChatRoomNavigator) provideChatRoomNavigatorProvider.get(), (CancelStrategy) provideCancelStrategyProvider.get(), getPermissionsInteractor(), getUriInteractor(), getMessagesRepository(), (UsersRepository) provideUserRepositoryProvider.get(), (LocalRepository) provideLocalRepositoryProvider.get(), (AnalyticsManager) provideAnalyticsManagerProvider.get(), getUserHelper(), uiModelMapperProvider.get(), provideRoomMapperProvider.get(), getJobSchedulerInteractor(), getMessageHelper(), getDatabaseManager(), (TokenRepository) provideTokenRepositoryProvider.get(), getGetSettingsInteractor(), getGetCurrentServerInteractor(), (ConnectionManagerFactory) connectionManagerFactoryProvider.get());
      }

      /**
       * Assignment order matters because each factory captures the provider fields as they are at
       * that moment. A provider used before its own assignment would be captured as null.
       */
      private void initialize(final ChatRoomFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        // Needs seedInstanceProvider from the previous line. DoubleCheck makes the fragment's view
        // a single object for this subcomponent.
        this.chatRoomViewProvider = DoubleCheck.provider(ChatRoomFragmentModule_ChatRoomViewFactory.create(builder.chatRoomFragmentModule, seedInstanceProvider));
        // The helper factories are not memoized. Each get() from them builds a new MessageHelper
        // or UserHelper inside the memoized UI model mapper.
        this.messageHelperProvider = MessageHelper_Factory.create(getSettingsInteractorProvider, getCurrentServerInteractorProvider);
        this.userHelperProvider = UserHelper_Factory.create(provideLocalRepositoryProvider, getCurrentServerInteractorProvider, provideSettingsRepositoryProvider);
        // Must follow the message and user helper factories it receives. Its first get() fixes one
        // mapper for the lifetime of this subcomponent.
        this.uiModelMapperProvider = DoubleCheck.provider(UiModelMapper_Factory.create(provideContextProvider, provideMessageParserProvider, provideDatabaseManagerProvider, messageHelperProvider, userHelperProvider, provideTokenRepositoryProvider, getCurrentServerInteractorProvider, getSettingsInteractorProvider, provideLocalRepositoryProvider, connectionManagerFactoryProvider));
        this.provideUserDaoProvider = DoubleCheck.provider(ChatRoomFragmentModule_ProvideUserDaoFactory.create(builder.chatRoomFragmentModule, provideDatabaseManagerProvider));
        // Depends on provideUserDaoProvider, so it must stay after the DAO provider's assignment.
        this.provideGetCurrentUserInteractorProvider = DoubleCheck.provider(ChatRoomFragmentModule_ProvideGetCurrentUserInteractorFactory.create(builder.chatRoomFragmentModule, provideTokenRepositoryProvider, provideCurrentServerProvider, provideUserDaoProvider));
        // Qualified with the outer class because both the activity and fragment scopes expose a
        // cancel-strategy provider. This one reads the enclosing activity's.
        this.chatRoomRoleHelperProvider = ChatRoomRoleHelper_Factory.create(provideDatabaseManagerProvider, ChatRoomActivitySubcomponentImpl.this.provideCancelStrategyProvider, provideCurrentServerProvider, connectionManagerFactoryProvider);
        this.permissionsInteractorProvider = PermissionsInteractor_Factory.create(provideSettingsRepositoryProvider, providePermissionsRepositoryProvider, getCurrentServerInteractorProvider, userHelperProvider, chatRoomRoleHelperProvider);
        // Last in the sequence because it depends on permissionsInteractorProvider, which in turn
        // needs the user-helper and role-helper factories assigned above.
        this.provideRoomMapperProvider = DoubleCheck.provider(ChatRoomFragmentModule_ProvideRoomMapperFactory.create(builder.chatRoomFragmentModule, applicationProvider, provideSettingsRepositoryProvider, provideGetCurrentUserInteractorProvider, provideTokenRepositoryProvider, provideCurrentServerProvider, permissionsInteractorProvider));
      }
    }

    /**
     * Collects the fragment and an optional module before build().
     */
    private final class UserDetailsFragmentSubcomponentBuilder extends UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent.Builder {
      private UserDetailsFragmentModule userDetailsFragmentModule;

      private UserDetailsFragment seedInstance;

      @Override
      public UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent build() {
        // When no module was supplied, a default instance is created so the later factories never
        // receive a null module.
        if (userDetailsFragmentModule == null) {
          this.userDetailsFragmentModule = new UserDetailsFragmentModule();
        }
        // The fragment is mandatory. Building without it fails with the fragment's canonical class
        // name in the message.
        if (seedInstance == null) {
          throw new IllegalStateException(UserDetailsFragment.class.getCanonicalName() + " must be set");
        }
        return new UserDetailsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(UserDetailsFragment instance) {
        // A null fragment is rejected here with a NullPointerException, so build() only ever sees
        // null when seedInstance was never called.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Fragment scope for user details. Only the view is memoized; the presenter and its helpers
     * are rebuilt on each injection.
     */
    private final class UserDetailsFragmentSubcomponentImpl implements UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent {
      private Provider<UserDetailsFragment> seedInstanceProvider;

      private Provider<UserDetailsView> provideUserDetailsViewProvider;

      private UserDetailsFragmentSubcomponentImpl(UserDetailsFragmentSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      private UserHelper getUserHelper() {
        return new UserHelper((LocalRepository) provideLocalRepositoryProvider.get(), getGetCurrentServerInteractor(), (SettingsRepository) provideSettingsRepositoryProvider.get());
      }

      private ChatRoomRoleHelper getChatRoomRoleHelper() {
        return new ChatRoomRoleHelper(getDatabaseManager(), (CancelStrategy) provideCancelStrategyProvider.get(), getNamedString(), (ConnectionManagerFactory) connectionManagerFactoryProvider.get());
      }

      private PermissionsInteractor getPermissionsInteractor() {
        return new PermissionsInteractor((SettingsRepository) provideSettingsRepositoryProvider.get(), (PermissionsRepository) providePermissionsRepositoryProvider.get(), getGetCurrentServerInteractor(), getUserHelper(), getChatRoomRoleHelper());
      }

      /**
       * Uses a new PermissionsInteractor, and with it a new UserHelper and ChatRoomRoleHelper, on
       * every call.
       */
      private UserDetailsPresenter getUserDetailsPresenter() {
        return new UserDetailsPresenter(provideUserDetailsViewProvider.get(), getDatabaseManager(), (CancelStrategy) provideCancelStrategyProvider.get(), (ChatRoomNavigator) provideChatRoomNavigatorProvider.get(), getPermissionsInteractor(), (TokenRepository) provideTokenRepositoryProvider.get(), getGetSettingsInteractor(), (CurrentServerRepository) provideCurrentServerRepositoryProvider.get(), (ConnectionManagerFactory) connectionManagerFactoryProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final UserDetailsFragmentSubcomponentBuilder builder) {
        // Wraps the already-checked non-null fragment so module factories can take it as a
        // provider.
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.provideUserDetailsViewProvider = DoubleCheck.provider(UserDetailsFragmentModule_ProvideUserDetailsViewFactory.create(builder.userDetailsFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(UserDetailsFragment fragment) {
        injectUserDetailsFragment(fragment);
      }

      /**
       * The presenter is constructed at injection time, so injecting the same fragment twice
       * replaces it with a new presenter bound to the same memoized view.
       */
      private UserDetailsFragment injectUserDetailsFragment(UserDetailsFragment instance) {
        UserDetailsFragment_MembersInjector.injectPresenter(instance, getUserDetailsPresenter());
        UserDetailsFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    /**
     * Same contract as the user-details builder: the module is optional, the fragment is required.
     */
    private final class ChatDetailsFragmentSubcomponentBuilder extends ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent.Builder {
      private ChatDetailsFragmentModule chatDetailsFragmentModule;

      private ChatDetailsFragment seedInstance;

      @Override
      public ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent build() {
        if (chatDetailsFragmentModule == null) {
          this.chatDetailsFragmentModule = new ChatDetailsFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(ChatDetailsFragment.class.getCanonicalName() + " must be set");
        }
        return new ChatDetailsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ChatDetailsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Fragment scope for chat details. The view and the chat-room DAO are memoized per
     * subcomponent.
     */
    private final class ChatDetailsFragmentSubcomponentImpl implements ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent {
      private Provider<ChatDetailsFragment> seedInstanceProvider;

      private Provider<ChatDetailsView> chatDetailsViewProvider;

      private Provider<ChatRoomDao> provideChatRoomDaoProvider;

      private ChatDetailsFragmentSubcomponentImpl(ChatDetailsFragmentSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      private ChatDetailsPresenter getChatDetailsPresenter() {
        return new ChatDetailsPresenter(chatDetailsViewProvider.get(), (ChatRoomNavigator) provideChatRoomNavigatorProvider.get(), (CancelStrategy) provideCancelStrategyProvider.get(), getGetCurrentServerInteractor(), (ConnectionManagerFactory) connectionManagerFactoryProvider.get());
      }

      /**
       * A new view-model factory per call, but always wrapping the same memoized DAO.
       */
      private ChatDetailsViewModelFactory getChatDetailsViewModelFactory() {
        return new ChatDetailsViewModelFactory(provideChatRoomDaoProvider.get());
      }

      private void initialize(final ChatDetailsFragmentSubcomponentBuilder builder) {
        // The view provider needs the seed provider, so this line must come first. The DAO
        // provider is independent of both and could go anywhere after the module is set.
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.chatDetailsViewProvider = DoubleCheck.provider(ChatDetailsFragmentModule_ChatDetailsViewFactory.create(builder.chatDetailsFragmentModule, seedInstanceProvider));
        this.provideChatRoomDaoProvider = DoubleCheck.provider(ChatDetailsFragmentModule_ProvideChatRoomDaoFactory.create(builder.chatDetailsFragmentModule, provideDatabaseManagerProvider));
      }

      @Override
      public void inject(ChatDetailsFragment fragment) {
        injectChatDetailsFragment(fragment);
      }

      /**
       * Sets four members in order. The presenter and factory are new objects; the server URL
       * comes from the application-wide repository provider.
       */
      private ChatDetailsFragment injectChatDetailsFragment(ChatDetailsFragment instance) {
        ChatDetailsFragment_MembersInjector.injectPresenter(instance, getChatDetailsPresenter());
        ChatDetailsFragment_MembersInjector.injectFactory(instance, getChatDetailsViewModelFactory());
        ChatDetailsFragment_MembersInjector.injectServerUrl(instance, (CurrentServerRepository) provideCurrentServerRepositoryProvider.get());
        ChatDetailsFragment_MembersInjector.injectSettings(instance, getGetSettingsInteractor());
        return instance;
      }
    }
  }
}
