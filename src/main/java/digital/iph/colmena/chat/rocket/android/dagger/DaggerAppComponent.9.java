package digital.iph.colmena.chat.rocket.android.dagger;
import android.content.Context;
import chat.rocket.android.chatrooms.infrastructure.ChatRoomsRepository;
import chat.rocket.android.createchannel.di.CreateChannelModule;
import chat.rocket.android.createchannel.di.CreateChannelModule_CreateChannelViewFactory;
import chat.rocket.android.createchannel.presentation.CreateChannelView;
import chat.rocket.android.db.ChatRoomDao;
import chat.rocket.android.db.UserDao;
import chat.rocket.android.directory.di.DirectoryFragmentModule;
import chat.rocket.android.members.uimodel.MemberUiModelMapper;
import chat.rocket.android.profile.di.ProfileFragmentModule;
import chat.rocket.android.profile.di.ProfileFragmentModule_ProfileViewFactory;
import chat.rocket.android.profile.presentation.ProfileView;
import chat.rocket.android.server.domain.PermissionsInteractor_Factory;
import chat.rocket.android.server.domain.SortingAndGroupingInteractor;
import chat.rocket.android.server.domain.SortingAndGroupingRepository;
import chat.rocket.android.sortingandgrouping.di.SortingAndGroupingBottomSheetFragmentModule;
import chat.rocket.android.sortingandgrouping.di.SortingAndGroupingBottomSheetFragmentModule_SortingAndGroupingViewFactory;
import chat.rocket.android.sortingandgrouping.presentation.SortingAndGroupingPresenter;
import chat.rocket.android.sortingandgrouping.presentation.SortingAndGroupingView;
import chat.rocket.core.RocketChatClient;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.chatroom.domain.UriInteractor;
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentProvider_ProvideChatRoomsFragment;
import digital.iph.colmena.chat.rocket.android.chatrooms.domain.FetchChatRoomsInteractor;
import digital.iph.colmena.chat.rocket.android.chatrooms.presentation.ChatRoomsPresenter;
import digital.iph.colmena.chat.rocket.android.chatrooms.presentation.ChatRoomsView;
import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment;
import digital.iph.colmena.chat.rocket.android.createchannel.di.CreateChannelProvider_ProvideCreateChannelFragment;
import digital.iph.colmena.chat.rocket.android.createchannel.presentation.CreateChannelPresenter;
import digital.iph.colmena.chat.rocket.android.createchannel.ui.CreateChannelFragment;
import digital.iph.colmena.chat.rocket.android.createchannel.ui.CreateChannelFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindMainActivity;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.directory.di.DirectoryFragmentProvider_ProvideDirectoryFragment;
import digital.iph.colmena.chat.rocket.android.directory.ui.DirectoryFragment;
import digital.iph.colmena.chat.rocket.android.directory.ui.DirectoryFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.helper.ChatRoomRoleHelper_Factory;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;
import digital.iph.colmena.chat.rocket.android.profile.di.ProfileFragmentProvider_ProvideProfileFragment;
import digital.iph.colmena.chat.rocket.android.profile.presentation.ProfilePresenter;
import digital.iph.colmena.chat.rocket.android.profile.ui.ProfileFragment;
import digital.iph.colmena.chat.rocket.android.profile.ui.ProfileFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentUserInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManager;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.di.SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment;
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui.SortingAndGroupingBottomSheetFragment;
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui.SortingAndGroupingBottomSheetFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.webview.adminpanel.di.AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment;
import digital.iph.colmena.chat.rocket.android.webview.adminpanel.ui.AdminPanelWebViewFragment;
import digital.iph.colmena.chat.rocket.android.webview.adminpanel.ui.AdminPanelWebViewFragment_MembersInjector;

import javax.inject.Provider;

/**
 * The main application Component. This class is responsible to perform dependency injection through
 * out the entire application.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Providers owned by the top-level component. Every nested subcomponent reads these fields
   * directly, so all activity and fragment graphs built from this component draw on the same
   * provider objects.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private Provider<DatabaseManagerFactory> databaseManagerFactoryProvider;

  private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private Provider<RocketChatClientFactory> rocketChatClientFactoryProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<SortingAndGroupingRepository> provideSortingAndGroupingRepositoryProvider;

  /**
   * Graph for one MainActivity. The fragment subcomponents are nested inside it so they can use
   * its provideMainNavigatorProvider as well as the top-level providers.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
    private MainActivity seedInstance;

    private Provider<MainActivity> seedInstanceProvider;

    private Provider<MainNavigator> provideMainNavigatorProvider;

    private final class AdminPanelWebViewFragmentSubcomponentBuilder
        extends AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment
            .AdminPanelWebViewFragmentSubcomponent.Builder {
      private AdminPanelWebViewFragment seedInstance;

      /**
       * The seed fragment is mandatory. If seedInstance was never called, build fails with an
       * IllegalStateException that names the fragment class.
       */
      @Override
      public AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment
              .AdminPanelWebViewFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              AdminPanelWebViewFragment.class.getCanonicalName() + " must be set");
        }
        return new AdminPanelWebViewFragmentSubcomponentImpl(this);
      }

      /**
       * A null fragment is rejected here, when it is passed in, rather than being caught later in
       * build.
       */
      @Override
      public void seedInstance(AdminPanelWebViewFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class AdminPanelWebViewFragmentSubcomponentImpl
        implements
            AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment
                .AdminPanelWebViewFragmentSubcomponent {
      /**
       * Nothing from the builder is kept. Injection for this fragment uses only the outer
       * providers and the enclosing activity's injector.
       */
      private AdminPanelWebViewFragmentSubcomponentImpl(
          AdminPanelWebViewFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(AdminPanelWebViewFragment fragment) {
        injectAdminPanelWebViewFragment(fragment);
      }

      /**
       * The child fragment injector is set before the analytics manager. The analytics provider is
       * queried once for each injection.
       */
      private AdminPanelWebViewFragment injectAdminPanelWebViewFragment(
          AdminPanelWebViewFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        AdminPanelWebViewFragment_MembersInjector.injectAnalyticsManager(
            instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    private final class DirectoryFragmentSubcomponentBuilder
        extends DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent
            .Builder {
      private DirectoryFragment seedInstance;

      private DirectoryFragmentModule directoryFragmentModule;

      @Override
      public DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent
          build() {
        // When no module was supplied, a module is created with its no-arg constructor. Only the
        // seed fragment is ever required before build.
        if (directoryFragmentModule == null) {
          this.directoryFragmentModule = new DirectoryFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              DirectoryFragment.class.getCanonicalName() + " must be set");
        }
        return new DirectoryFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(DirectoryFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class DirectoryFragmentSubcomponentImpl
        implements
            DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent {
      /**
       * The analytics manager is injected first, then a presenter obtained from
       * getDirectoryPresenter for this injection.
       */
      private DirectoryFragment injectDirectoryFragment(DirectoryFragment instance) {
        DirectoryFragment_MembersInjector.injectAnalyticsManager(
            instance, provideAnalyticsManagerProvider.get());
        DirectoryFragment_MembersInjector.injectPresenter(instance, getDirectoryPresenter());
        return instance;
      }
    }

    private final class ProfileFragmentSubcomponentBuilder
        extends ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder {
      private ProfileFragment seedInstance;

      private ProfileFragmentModule profileFragmentModule;

      @Override
      public ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent build() {
        // A default module is created when none was supplied, so build needs only the seed
        // fragment.
        if (profileFragmentModule == null) {
          this.profileFragmentModule = new ProfileFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              ProfileFragment.class.getCanonicalName() + " must be set");
        }
        return new ProfileFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ProfileFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * One instance per injected ProfileFragment. Everything except the memoized view is created
     * again each time it is requested.
     */
    private final class ProfileFragmentSubcomponentImpl
        implements ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent {
      private Provider<ProfileFragment> seedInstanceProvider;

      private Provider<ProfileView> profileViewProvider;

      private ProfileFragmentSubcomponentImpl(ProfileFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Builds a new UriInteractor on each call, around the context held by the top-level
       * provider.
       */
      private UriInteractor getUriInteractor() {
        return new UriInteractor(provideContextProvider.get());
      }

      /**
       * Builds a new presenter on every call; only the view is the same object across calls,
       * because it comes from the memoized profileViewProvider. The argument order must follow the
       * ProfilePresenter constructor, since several of these arguments may share a type.
       */
      private ProfilePresenter getProfilePresenter() {
        return new ProfilePresenter(
            profileViewProvider.get(),
            getCancelStrategy(),
            provideMainNavigatorProvider.get(),
            getUriInteractor(),
            getUserHelper(),
            getNamedString(),
            getGetCurrentServerInteractor(),
            rocketChatClientFactoryProvider.get(),
            getRemoveAccountInteractor(),
            provideTokenRepositoryProvider.get(),
            databaseManagerFactoryProvider.get(),
            connectionManagerFactoryProvider.get());
      }

      /**
       * seedInstanceProvider must be assigned before the view factory is created, because the
       * factory captures it. Swapping these two steps would hand the factory a null provider.
       */
      private void initialize(final ProfileFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        // DoubleCheck makes the view lazy and single: it is created on the first get and reused
        // for the life of this subcomponent.
        this.profileViewProvider =
            DoubleCheck.provider(
                ProfileFragmentModule_ProfileViewFactory.create(
                    builder.profileFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      /**
       * The presenter is set before the analytics manager, and each injection receives a new
       * presenter.
       */
      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectPresenter(instance, getProfilePresenter());
        ProfileFragment_MembersInjector.injectAnalyticsManager(
            instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    private final class CreateChannelFragmentSubcomponentBuilder
        extends CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent
            .Builder {
      private CreateChannelFragment seedInstance;

      private CreateChannelModule createChannelModule;

      @Override
      public CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent
          build() {
        // A default module is created when none was supplied, so build needs only the seed
        // fragment.
        if (createChannelModule == null) {
          this.createChannelModule = new CreateChannelModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              CreateChannelFragment.class.getCanonicalName() + " must be set");
        }
        return new CreateChannelFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CreateChannelFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class CreateChannelFragmentSubcomponentImpl
        implements
            CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent {
      private Provider<CreateChannelFragment> seedInstanceProvider;

      private Provider<CreateChannelView> createChannelViewProvider;

      private CreateChannelFragmentSubcomponentImpl(CreateChannelFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Builds a new mapper on each call. It is built only inside getCreateChannelPresenter, so
       * each presenter gets its own mapper.
       */
      private MemberUiModelMapper getMemberUiModelMapper() {
        return new MemberUiModelMapper(
            getGetCurrentServerInteractor(),
            getGetSettingsInteractor(),
            getNamedString(),
            provideTokenRepositoryProvider.get());
      }

      /**
       * Builds a new presenter on every call; only the view is reused, through the memoized
       * createChannelViewProvider.
       */
      private CreateChannelPresenter getCreateChannelPresenter() {
        return new CreateChannelPresenter(
            createChannelViewProvider.get(),
            getCancelStrategy(),
            getMemberUiModelMapper(),
            provideMainNavigatorProvider.get(),
            getGetCurrentServerInteractor(),
            rocketChatClientFactoryProvider.get());
      }

      /**
       * Same order rule as the profile subcomponent: the seed provider is assigned first because
       * the view factory captures it.
       */
      private void initialize(final CreateChannelFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.createChannelViewProvider =
            DoubleCheck.provider(
                CreateChannelModule_CreateChannelViewFactory.create(
                    builder.createChannelModule, seedInstanceProvider));
      }

      @Override
      public void inject(CreateChannelFragment fragment) {
        injectCreateChannelFragment(fragment);
      }

      /**
       * The presenter is set before the analytics manager, and each injection receives a new
       * presenter.
       */
      private CreateChannelFragment injectCreateChannelFragment(CreateChannelFragment instance) {
        CreateChannelFragment_MembersInjector.injectPresenter(instance, getCreateChannelPresenter());
        CreateChannelFragment_MembersInjector.injectAnalyticsManager(
            instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    /**
     * Graph for ChatRoomsFragment. Its view, mapper, interactor, client, connection and DAO
     * providers are per-subcomponent fields, while settings, local and sorting repositories come
     * from the top-level component.
     */
    private final class ChatRoomsFragmentSubcomponentImpl
        implements ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent {
      private Provider<ChatRoomsFragment> seedInstanceProvider;

      private Provider<ChatRoomsView> chatRoomsViewProvider;

      private Provider<RoomUiModelMapper> provideRoomMapperProvider;

      private PermissionsInteractor_Factory permissionsInteractorProvider;

      private ChatRoomRoleHelper_Factory chatRoomRoleHelperProvider;

      private Provider<FetchChatRoomsInteractor> provideFetchChatRoomsInteractorProvider;

      private Provider<GetCurrentUserInteractor> provideGetCurrentUserInteractorProvider;

      private Provider<RocketChatClient> provideRocketChatClientProvider;

      private Provider<ConnectionManager> provideConnectionManagerProvider;

      private Provider<UserDao> provideUserDaoProvider;

      private Provider<ChatRoomDao> provideChatRoomDaoProvider;

      private ChatRoomsFragmentSubcomponentImpl(ChatRoomsFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Builds a new interactor on each call. It wraps whatever the top-level repository provider
       * returns, and the sorting bottom sheet builds its interactor from that same provider.
       */
      private SortingAndGroupingInteractor getSortingAndGroupingInteractor() {
        return new SortingAndGroupingInteractor(provideSortingAndGroupingRepositoryProvider.get());
      }

      /**
       * Builds a new presenter on each call, together with a new sorting interactor and database
       * manager. The argument order must follow the ChatRoomsPresenter constructor.
       */
      private ChatRoomsPresenter getChatRoomsPresenter() {
        return new ChatRoomsPresenter(
            chatRoomsViewProvider.get(),
            getCancelStrategy(),
            provideMainNavigatorProvider.get(),
            getNamedString(),
            getSortingAndGroupingInteractor(),
            getDatabaseManager(),
            provideConnectionManagerProvider.get(),
            provideLocalRepositoryProvider.get(),
            getUserHelper(),
            provideSettingsRepositoryProvider.get());
      }

      /**
       * Builds a new repository on each call over the chat room DAO provider.
       */
      private ChatRoomsRepository getChatRoomsRepository() {
        return new ChatRoomsRepository(provideChatRoomDaoProvider.get());
      }
    }

    private final class SortingAndGroupingBottomSheetFragmentSubcomponentBuilder
        extends SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment
            .SortingAndGroupingBottomSheetFragmentSubcomponent.Builder {
      private SortingAndGroupingBottomSheetFragment seedInstance;

      private SortingAndGroupingBottomSheetFragmentModule sortingAndGroupingBottomSheetFragmentModule;

      @Override
      public SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment
              .SortingAndGroupingBottomSheetFragmentSubcomponent build() {
        // A default module is created when none was supplied, so build needs only the seed
        // fragment.
        if (sortingAndGroupingBottomSheetFragmentModule == null) {
          this.sortingAndGroupingBottomSheetFragmentModule =
              new SortingAndGroupingBottomSheetFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              SortingAndGroupingBottomSheetFragment.class.getCanonicalName() + " must be set");
        }
        return new SortingAndGroupingBottomSheetFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SortingAndGroupingBottomSheetFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class SortingAndGroupingBottomSheetFragmentSubcomponentImpl
        implements
            SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment
                .SortingAndGroupingBottomSheetFragmentSubcomponent {
      private Provider<SortingAndGroupingBottomSheetFragment> seedInstanceProvider;

      private Provider<SortingAndGroupingView> sortingAndGroupingViewProvider;

      private SortingAndGroupingBottomSheetFragmentSubcomponentImpl(
          SortingAndGroupingBottomSheetFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Built from the same top-level repository provider that the chat rooms subcomponent uses.
       */
      private SortingAndGroupingInteractor getSortingAndGroupingInteractor() {
        return new SortingAndGroupingInteractor(provideSortingAndGroupingRepositoryProvider.get());
      }

      /**
       * Builds a new presenter on every call; only the view is shared, through the memoized
       * sortingAndGroupingViewProvider.
       */
      private SortingAndGroupingPresenter getSortingAndGroupingPresenter() {
        return new SortingAndGroupingPresenter(
            sortingAndGroupingViewProvider.get(), getSortingAndGroupingInteractor(), getNamedString());
      }

      /**
       * The seed provider must be assigned before the view factory that captures it. The view is
       * then created once and reused for this subcomponent.
       */
      private void initialize(
          final SortingAndGroupingBottomSheetFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.sortingAndGroupingViewProvider =
            DoubleCheck.provider(
                SortingAndGroupingBottomSheetFragmentModule_SortingAndGroupingViewFactory.create(
                    builder.sortingAndGroupingBottomSheetFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(SortingAndGroupingBottomSheetFragment fragment) {
        injectSortingAndGroupingBottomSheetFragment(fragment);
      }

      /**
       * Only the presenter is injected here. Unlike the other fragments in this activity, this one
       * receives no analytics manager.
       */
      private SortingAndGroupingBottomSheetFragment injectSortingAndGroupingBottomSheetFragment(
          SortingAndGroupingBottomSheetFragment instance) {
        SortingAndGroupingBottomSheetFragment_MembersInjector.injectPresenter(
            instance, getSortingAndGroupingPresenter());
        return instance;
      }
    }
  }
}
