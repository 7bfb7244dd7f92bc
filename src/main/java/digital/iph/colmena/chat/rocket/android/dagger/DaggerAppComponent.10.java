package digital.iph.colmena.chat.rocket.android.dagger;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.db.ChatRoomDao;
import chat.rocket.android.db.UserDao;
import chat.rocket.android.server.domain.PermissionsInteractor_Factory;
import chat.rocket.android.server.domain.PermissionsRepository;
import chat.rocket.core.RocketChatClient;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.authentication.di.AuthenticationModule;
import digital.iph.colmena.chat.rocket.android.authentication.di.AuthenticationModule_ProvideAuthenticationNavigatorFactory;
import digital.iph.colmena.chat.rocket.android.authentication.di.AuthenticationModule_ProvideCancelStrategyFactory;
import digital.iph.colmena.chat.rocket.android.authentication.di.AuthenticationModule_ProvideJobFactory;
import digital.iph.colmena.chat.rocket.android.authentication.di.AuthenticationModule_ProvideLifecycleOwnerFactory;
import digital.iph.colmena.chat.rocket.android.authentication.presentation.AuthenticationNavigator;
import digital.iph.colmena.chat.rocket.android.authentication.presentation.AuthenticationPresenter;
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ChatRoomsViewFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideChatRoomDaoFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideFetchChatRoomsInteractorFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideGetCurrentUserInteractorFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideRocketChatClientFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideRoomMapperFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideUserDaoFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentProvider_ProvideChatRoomsFragment;
import digital.iph.colmena.chat.rocket.android.chatrooms.domain.FetchChatRoomsInteractor;
import digital.iph.colmena.chat.rocket.android.chatrooms.presentation.ChatRoomsView;
import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment;
import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatrooms.viewmodel.ChatRoomsViewModelFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindAuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindMainActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideCurrentServerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.dynamiclinks.DynamicLinksForFirebase;
import digital.iph.colmena.chat.rocket.android.helper.ChatRoomRoleHelper_Factory;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper_Factory;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule_ProvideCancelStrategyFactory;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;
import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetConnectingServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentUserInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManager;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import java.util.Collections;

import javax.inject.Provider;

import kotlinx.coroutines.Job;

/**
 * This holds the app-wide providers. The activity and fragment subcomponents below are inner
 * classes, so they read these fields directly instead of receiving copies.
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private Application application;

  private Provider<Application> applicationProvider;

  private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private Provider<RocketChatClientFactory> rocketChatClientFactoryProvider;

  private AppModule_ProvideCurrentServerFactory provideCurrentServerProvider;

  private GetCurrentServerInteractor_Factory getCurrentServerInteractorProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<PermissionsRepository> providePermissionsRepositoryProvider;

  private AppModule_ProvideDatabaseManagerFactory provideDatabaseManagerProvider;

  private Provider<AccountsRepository> provideAccountsRepositoryProvider;

  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private Provider<DynamicLinksForFirebase> provideDynamicLinkForFirebaseProvider;

  /**
   * Being a non-static inner class, this subcomponent reads app-level providers through
   * DaggerAppComponent.this. The fragment subcomponent nested inside it can reach both those and
   * activity-level fields such as userHelperProvider and provideCancelStrategyProvider.
   */
  private final class MainActivitySubcomponentImpl implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
    private MainModule_ProvideCancelStrategyFactory provideCancelStrategyProvider;

    private Provider<MainActivity> seedInstanceProvider;

    private MainActivity seedInstance;

    private UserHelper_Factory userHelperProvider;

    /**
     * One instance is built per ChatRoomsFragment seed, so DoubleCheck-scoped objects here live as
     * long as that subcomponent.
     */
    private final class ChatRoomsFragmentSubcomponentImpl implements ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent {
      private Provider<ChatRoomsFragment> seedInstanceProvider;

      private PermissionsInteractor_Factory permissionsInteractorProvider;

      private Provider<ConnectionManager> provideConnectionManagerProvider;

      private Provider<RocketChatClient> provideRocketChatClientProvider;

      private Provider<FetchChatRoomsInteractor> provideFetchChatRoomsInteractorProvider;

      private Provider<ChatRoomDao> provideChatRoomDaoProvider;

      private Provider<UserDao> provideUserDaoProvider;

      private Provider<GetCurrentUserInteractor> provideGetCurrentUserInteractorProvider;

      private ChatRoomRoleHelper_Factory chatRoomRoleHelperProvider;

      private Provider<RoomUiModelMapper> provideRoomMapperProvider;

      private Provider<ChatRoomsView> chatRoomsViewProvider;

      /**
       * Each call builds a new ChatRoomsViewModelFactory. The connection manager, interactor and
       * mapper passed to it come from memoized providers, so repeated calls share those three.
       */
      private ChatRoomsViewModelFactory getChatRoomsViewModelFactory() {
        return new ChatRoomsViewModelFactory(provideConnectionManagerProvider.get(), provideFetchChatRoomsInteractorProvider.get(), getChatRoomsRepository(), provideRoomMapperProvider.get());
      }

      private void initialize(final ChatRoomsFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        // The order of these assignments matters because each provider must exist before it is
        // passed to a later one. The fetch-rooms interactor takes provideRocketChatClientProvider,
        // and the current-user interactor takes provideUserDaoProvider, so both are assigned above
        // them. Each DoubleCheck wrapper keeps the first value it returns, so one fragment
        // subcomponent shares a single connection manager, client, DAO set and view.
        // chatRoomRoleHelperProvider is not wrapped, so it caches nothing at this level.
        this.chatRoomsViewProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ChatRoomsViewFactory.create(builder.chatRoomsFragmentModule, this.seedInstanceProvider));this.provideConnectionManagerProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideConnectionManagerFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.connectionManagerFactoryProvider, DaggerAppComponent.this.provideCurrentServerProvider));this.provideRocketChatClientProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideRocketChatClientFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.rocketChatClientFactoryProvider, DaggerAppComponent.this.provideCurrentServerProvider));this.provideFetchChatRoomsInteractorProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideFetchChatRoomsInteractorFactory.create(builder.chatRoomsFragmentModule, provideRocketChatClientProvider, DaggerAppComponent.this.provideDatabaseManagerProvider));this.provideChatRoomDaoProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideChatRoomDaoFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.provideDatabaseManagerProvider));this.provideUserDaoProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideUserDaoFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.provideDatabaseManagerProvider));this.provideGetCurrentUserInteractorProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideGetCurrentUserInteractorFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.provideTokenRepositoryProvider, DaggerAppComponent.this.provideCurrentServerProvider, provideUserDaoProvider));this.chatRoomRoleHelperProvider = ChatRoomRoleHelper_Factory.create(DaggerAppComponent.this.provideDatabaseManagerProvider, provideCancelStrategyProvider, DaggerAppComponent.this.provideCurrentServerProvider, DaggerAppComponent.this.connectionManagerFactoryProvider);
        // This must run after the previous line: the permissions interactor needs
        // chatRoomRoleHelperProvider, and the room mapper needs permissionsInteractorProvider.
        // Moving either assignment earlier would hand a null provider to the factory. The mapper
        // is memoized, but the permissions interactor factory underneath it is not.
        this.permissionsInteractorProvider = PermissionsInteractor_Factory.create(DaggerAppComponent.this.provideSettingsRepositoryProvider, DaggerAppComponent.this.providePermissionsRepositoryProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider, userHelperProvider, chatRoomRoleHelperProvider);this.provideRoomMapperProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideRoomMapperFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.applicationProvider, DaggerAppComponent.this.provideSettingsRepositoryProvider, provideGetCurrentUserInteractorProvider, DaggerAppComponent.this.provideTokenRepositoryProvider, DaggerAppComponent.this.provideCurrentServerProvider, permissionsInteractorProvider));
      }

      @Override
      public void inject(ChatRoomsFragment fragment) {
        injectChatRoomsFragment(fragment);
      }

      /**
       * Members are set in this order: presenter, view-model factory, then the app-wide analytics
       * manager. The fragment instance passed in is returned unchanged apart from those fields.
       */
      private ChatRoomsFragment injectChatRoomsFragment(ChatRoomsFragment instance) {
        ChatRoomsFragment_MembersInjector.injectPresenter(instance, getChatRoomsPresenter());
        ChatRoomsFragment_MembersInjector.injectFactory(instance, getChatRoomsViewModelFactory());
        ChatRoomsFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    /**
     * No setter for chatRoomsFragmentModule exists here, so build() always falls back to a fresh
     * ChatRoomsFragmentModule.
     */
    private final class ChatRoomsFragmentSubcomponentBuilder extends ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder {
      private ChatRoomsFragmentModule chatRoomsFragmentModule;

      private ChatRoomsFragment seedInstance;

      @Override
      public ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent build() {
        if (chatRoomsFragmentModule == null) {
          this.chatRoomsFragmentModule = new ChatRoomsFragmentModule();
        }
        // A seed fragment is required. Without one, build() fails with IllegalStateException
        // before any provider is created.
        if (seedInstance == null) {
          throw new IllegalStateException(ChatRoomsFragment.class.getCanonicalName() + " must be set");
        }
        return new ChatRoomsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ChatRoomsFragment instance) {
        // Passing null fails right away through checkNotNull, rather than later at build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }
  }

  /**
   * Like the fragment builder, MainModule cannot be supplied from outside, so a new one is always
   * created. The MainActivity seed is mandatory.
   */
  private final class MainActivitySubcomponentBuilder extends ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder {
    private MainModule mainModule;

    private MainActivity seedInstance;

    @Override
    public ActivityBuilder_BindMainActivity.MainActivitySubcomponent build() {
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AuthenticationActivitySubcomponentImpl implements ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent {
    private Provider<AuthenticationActivity> seedInstanceProvider;

    private Provider<LifecycleOwner> provideLifecycleOwnerProvider;

    private Provider<Job> provideJobProvider;

    private Provider<CancelStrategy> provideCancelStrategyProvider;

    private Provider<AuthenticationNavigator> provideAuthenticationNavigatorProvider;

    private AuthenticationActivitySubcomponentImpl(AuthenticationActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The map is empty, so no fragment injectors are registered under the authentication activity.
     * Each call also creates a new dispatcher.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * Unscoped, so every call wraps the shared accounts repository in a new interactor.
     */
    private GetAccountInteractor getGetAccountInteractor() {
      return new GetAccountInteractor(provideAccountsRepositoryProvider.get());
    }

    private GetConnectingServerInteractor getGetConnectingServerInteractor() {
      return new GetConnectingServerInteractor(DaggerAppComponent.this.getForAuthenticationCurrentServerRepository());
    }

    /**
     * A new presenter is built per call. Its cancel strategy and navigator are the memoized
     * per-activity instances, while the interactors are fresh each time.
     */
    private AuthenticationPresenter getAuthenticationPresenter() {
      return new AuthenticationPresenter(provideCancelStrategyProvider.get(), provideAuthenticationNavigatorProvider.get(), DaggerAppComponent.this.getGetCurrentServerInteractor(), getGetAccountInteractor(), provideSettingsRepositoryProvider.get(), provideLocalRepositoryProvider.get(), provideTokenRepositoryProvider.get(), rocketChatClientFactoryProvider.get(), getGetConnectingServerInteractor());
    }

    /**
     * The seed provider is assigned first because the lifecycle owner and navigator factories read
     * it. The lifecycle owner and job must exist before the cancel strategy, which combines them.
     * All four are memoized, so one activity subcomponent has exactly one cancel strategy and one
     * navigator.
     */
    private void initialize(final AuthenticationActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.provideLifecycleOwnerProvider = DoubleCheck.provider(AuthenticationModule_ProvideLifecycleOwnerFactory.create(builder.authenticationModule, this.seedInstanceProvider));
      this.provideJobProvider = DoubleCheck.provider(AuthenticationModule_ProvideJobFactory.create(builder.authenticationModule));
      this.provideCancelStrategyProvider = DoubleCheck.provider(AuthenticationModule_ProvideCancelStrategyFactory.create(builder.authenticationModule, this.provideLifecycleOwnerProvider, this.provideJobProvider));
      this.provideAuthenticationNavigatorProvider = DoubleCheck.provider(AuthenticationModule_ProvideAuthenticationNavigatorFactory.create(builder.authenticationModule, this.seedInstanceProvider));
    }

    @Override
    public void inject(AuthenticationActivity activity) {
      injectAuthenticationActivity(activity);
    }

    /**
     * Fields are set in this order: fragment dispatcher, presenter, then the app-wide
     * dynamic-links object. Each injection builds a new dispatcher and presenter.
     */
    private AuthenticationActivity injectAuthenticationActivity(AuthenticationActivity instance) {
      AuthenticationActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      AuthenticationActivity_MembersInjector.injectPresenter(instance, getAuthenticationPresenter());
      AuthenticationActivity_MembersInjector.injectDynamicLinksManager(instance, provideDynamicLinkForFirebaseProvider.get());
      return instance;
    }
  }

  /**
   * AuthenticationModule has no setter here, so it is always the default instance. A missing seed
   * activity makes build() throw.
   */
  private final class AuthenticationActivitySubcomponentBuilder extends ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder {
    private AuthenticationModule authenticationModule;

    private AuthenticationActivity seedInstance;

    @Override
    public ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent build() {
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(AuthenticationActivity.class.getCanonicalName() + " must be set");
      }
      return new AuthenticationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AuthenticationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Only the Application can be supplied, so appModule is always a default AppModule. Calling
   * build() without an application throws IllegalStateException.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private Application application;

    @Override
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public DaggerAppComponent.Builder application(Application application) {
      // A null application fails here through checkNotNull. Returning this allows chained calls
      // before build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
