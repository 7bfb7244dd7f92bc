package digital.iph.colmena.chat.rocket.android.dagger;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule;
import chat.rocket.android.chatroom.di.ChatRoomFragmentProvider_ProvideChatRoomFragment;
import chat.rocket.android.chatroom.di.ChatRoomModule;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.directory.di.DirectoryFragmentModule_DirectoryViewFactory;
import chat.rocket.android.directory.presentation.DirectoryPresenter;
import chat.rocket.android.directory.presentation.DirectoryView;
import chat.rocket.android.directory.uimodel.DirectoryUiModelMapper;
import chat.rocket.android.push.GroupedPush;
import chat.rocket.android.server.domain.PermissionsRepository;
import chat.rocket.android.server.infrastructure.CurrentLanguageRepository;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentProvider_ProvideChatRoomsFragment;
import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment;
import digital.iph.colmena.chat.rocket.android.core.behaviours.AppLanguageView;
import digital.iph.colmena.chat.rocket.android.createchannel.di.CreateChannelProvider_ProvideCreateChannelFragment;
import digital.iph.colmena.chat.rocket.android.createchannel.ui.CreateChannelFragment;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindMainActivity;
import digital.iph.colmena.chat.rocket.android.directory.di.DirectoryFragmentProvider_ProvideDirectoryFragment;
import digital.iph.colmena.chat.rocket.android.directory.ui.DirectoryFragment;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper_Factory;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule_AppLanguageViewFactory;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule_ProvideCancelStrategyFactory;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule_ProvideJobFactory;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule_ProvideLifecycleOwnerFactory;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule_ProvideMainNavigatorFactory;
import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator;
import digital.iph.colmena.chat.rocket.android.main.presentation.MainPresenter;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity_MembersInjector;
import digital.iph.colmena.chat.rocket.android.profile.di.ProfileFragmentProvider_ProvideProfileFragment;
import digital.iph.colmena.chat.rocket.android.profile.ui.ProfileFragment;
import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentLanguageInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.RefreshPermissionsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.RefreshSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.RemoveAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.di.SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment;
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui.SortingAndGroupingBottomSheetFragment;
import digital.iph.colmena.chat.rocket.android.webview.adminpanel.di.AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment;
import digital.iph.colmena.chat.rocket.android.webview.adminpanel.ui.AdminPanelWebViewFragment;
import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.Job;

/**
 * Root component. Its fields are the app-wide providers shared by every subcomponent. The nested
 * subcomponents are inner, not static, classes, so they reach these fields through
 * DaggerAppComponent.this and the same instances stay visible at every level.
 */
public final class DaggerAppComponent implements AppComponent {

    private Provider<GroupedPush> provideGroupedPushProvider;

    private Provider<TokenRepository> provideTokenRepositoryProvider;

    private Provider<AccountsRepository> provideAccountsRepositoryProvider;

    private Provider<RocketChatClientFactory> rocketChatClientFactoryProvider;

    private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

    private GetCurrentServerInteractor_Factory getCurrentServerInteractorProvider;

    private Provider<LocalRepository> provideLocalRepositoryProvider;

    private Provider<SettingsRepository> provideSettingsRepositoryProvider;

    private Provider<PermissionsRepository> providePermissionsRepositoryProvider;

    private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

    private Provider<CurrentLanguageRepository> provideCurrentLanguageRepositoryProvider;

    /**
     * Subcomponent for one ChatRoomActivity. Its chat room fragment subcomponents read its
     * navigator provider directly.
     */
    private final class ChatRoomActivitySubcomponentImpl
            implements ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent {
        private Provider<ChatRoomNavigator> provideChatRoomNavigatorProvider;

        private final class ChatRoomFragmentSubcomponentImpl
                implements ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent {

            @Override
            public void inject(ChatRoomFragment fragment) {
                injectChatRoomFragment(fragment);
            }

            /**
             * The navigator comes from the enclosing ChatRoomActivity subcomponent. Every chat
             * room fragment in one activity therefore receives the same ChatRoomNavigator, while
             * each injection gets its own presenter.
             */
            private ChatRoomFragment injectChatRoomFragment(ChatRoomFragment fragment) {
                ChatRoomFragment_MembersInjector.injectPresenter(fragment, getChatRoomPresenter());
                ChatRoomFragment_MembersInjector.injectParser(
                        fragment, DaggerAppComponent.this.getMessageParser());
                ChatRoomFragment_MembersInjector.injectAnalyticsManager(
                        fragment, provideAnalyticsManagerProvider.get());
                ChatRoomFragment_MembersInjector.injectNavigator(
                        fragment, ChatRoomActivitySubcomponentImpl.this.provideChatRoomNavigatorProvider.get());
                return fragment;
            }
        }

        private final class ChatRoomFragmentSubcomponentBuilder
                extends ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder {
            private ChatRoomFragmentModule chatRoomFragmentModule;

            private ChatRoomFragment seedInstance;

            /**
             * The module is optional and falls back to a default instance. The fragment is
             * mandatory, and building without seedInstance() fails with IllegalStateException
             * naming the fragment class.
             */
            @Override
            public ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent build() {
                if (chatRoomFragmentModule == null) {
                    this.chatRoomFragmentModule = new ChatRoomFragmentModule();
                }
                if (seedInstance == null) {
                    throw new IllegalStateException(
                            ChatRoomFragment.class.getCanonicalName() + " must be set");
                }
                return new ChatRoomFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ChatRoomFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }
        }
    }

    private final class ChatRoomActivitySubcomponentBuilder
            extends ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder {
        private ChatRoomModule chatRoomModule;

        private ChatRoomActivity seedInstance;

        /**
         * Same contract as the fragment builder. The ChatRoomModule defaults when absent, and a
         * missing activity seed is an IllegalStateException, not a null dependency.
         */
        @Override
        public ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent build() {
            if (chatRoomModule == null) {
                this.chatRoomModule = new ChatRoomModule();
            }
            if (seedInstance == null) {
                throw new IllegalStateException(
                        ChatRoomActivity.class.getCanonicalName() + " must be set");
            }
            return new ChatRoomActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ChatRoomActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Subcomponent for one MainActivity. It holds the activity-scoped Job, navigator and language
     * view that its fragment subcomponents reuse.
     */
    private final class MainActivitySubcomponentImpl
            implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
        private MainModule mainModule;

        private MainActivity seedInstance;

        private Provider<Job> provideJobProvider;

        private Provider<MainActivity> seedInstanceProvider;

        private Provider<MainNavigator> provideMainNavigatorProvider;

        private Provider<AppLanguageView> appLanguageViewProvider;

        private UserHelper_Factory userHelperProvider;

        private MainModule_ProvideLifecycleOwnerFactory provideLifecycleOwnerProvider;

        private MainModule_ProvideCancelStrategyFactory provideCancelStrategyProvider;

        private Provider<ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder>
                chatRoomsFragmentSubcomponentBuilderProvider;

        private Provider<
                        SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment.SortingAndGroupingBottomSheetFragmentSubcomponent.Builder>
                sortingAndGroupingBottomSheetFragmentSubcomponentBuilderProvider;

        private Provider<CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent.Builder>
                createChannelFragmentSubcomponentBuilderProvider;

        private Provider<ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder>
                profileFragmentSubcomponentBuilderProvider;

        private Provider<AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment.AdminPanelWebViewFragmentSubcomponent.Builder>
                adminPanelWebViewFragmentSubcomponentBuilderProvider;

        private Provider<DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent.Builder>
                directoryFragmentSubcomponentBuilderProvider;

        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {

            initialize(builder);
        }

        /**
         * Rebuilt on every injectMainActivity call, with one entry for each fragment type this
         * activity can inject. A fragment class missing from this map cannot be injected through
         * the dispatching injector. The size hint of 6 matches the six put calls, so a new entry
         * needs both updated. The raw Provider casts are needed because Provider<X.Builder> is not
         * assignable to Provider<AndroidInjector.Factory<? extends Fragment>> under Java generics.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                getMapOfClassOfAndProviderOfFactoryOf() {
            return MapBuilder
                    .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
                            6)
                    .put(ChatRoomsFragment.class, (Provider) chatRoomsFragmentSubcomponentBuilderProvider)
                    .put(
                            SortingAndGroupingBottomSheetFragment.class,
                            (Provider) sortingAndGroupingBottomSheetFragmentSubcomponentBuilderProvider)
                    .put(
                            CreateChannelFragment.class,
                            (Provider) createChannelFragmentSubcomponentBuilderProvider)
                    .put(ProfileFragment.class, (Provider) profileFragmentSubcomponentBuilderProvider)
                    .put(
                            AdminPanelWebViewFragment.class,
                            (Provider) adminPanelWebViewFragmentSubcomponentBuilderProvider)
                    .put(
                            DirectoryFragment.class,
                            (Provider) directoryFragmentSubcomponentBuilderProvider)
                    .build();
        }

        /**
         * Wraps the fragment map above, so each call produces an injector built from a fresh map.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * New interactor per call over the shared language repository.
         */
        private GetCurrentLanguageInteractor getGetCurrentLanguageInteractor() {
            return new GetCurrentLanguageInteractor(provideCurrentLanguageRepositoryProvider.get());
        }

        /**
         * Built from the activity seed, not from any fragment. Cancel strategies derived from it
         * follow the activity's lifecycle, including the one given to DirectoryPresenter.
         */
        private LifecycleOwner getLifecycleOwner() {
            return MainModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(
                    mainModule, seedInstance);
        }

        /**
         * Returns a new CancelStrategy each time, combining the activity's lifecycle owner with
         * the single memoized Job.
         */
        private CancelStrategy getCancelStrategy() {
            return MainModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(
                    mainModule, getLifecycleOwner(), provideJobProvider.get());
        }

        /**
         * New interactor per call. The client factory and settings repository come from app-wide
         * providers and are shared with every other consumer.
         */
        private RefreshSettingsInteractor getRefreshSettingsInteractor() {
            return new RefreshSettingsInteractor(
                    rocketChatClientFactoryProvider.get(), provideSettingsRepositoryProvider.get());
        }

        /**
         * Same pattern as the settings interactor, writing to the app-wide permissions repository.
         */
        private RefreshPermissionsInteractor getRefreshPermissionsInteractor() {
            return new RefreshPermissionsInteractor(
                    rocketChatClientFactoryProvider.get(), providePermissionsRepositoryProvider.get());
        }

        /**
         * Builds a new UserHelper per call from app-wide repositories and the current-server
         * interactor of the root component.
         */
        private UserHelper getUserHelper() {
            return new UserHelper(
                    provideLocalRepositoryProvider.get(),
                    DaggerAppComponent.this.getGetCurrentServerInteractor(),
                    provideSettingsRepositoryProvider.get());
        }

        private RemoveAccountInteractor getRemoveAccountInteractor() {
            return new RemoveAccountInteractor(provideAccountsRepositoryProvider.get());
        }

        /**
         * Creates a new presenter and a new set of interactors on every call. Argument order must
         * match the MainPresenter constructor, and most of its fifteen arguments are positional
         * and distinct by type only.
         */
        private MainPresenter getMainPresenter() {
            return new MainPresenter(
                    DaggerAppComponent.this.getNamedString(),
                    getCancelStrategy(),
                    provideMainNavigatorProvider.get(),
                    appLanguageViewProvider.get(),
                    getRefreshSettingsInteractor(),
                    getRefreshPermissionsInteractor(),
                    DaggerAppComponent.this.getGetSettingsInteractor(),
                    connectionManagerFactoryProvider.get(),
                    getGetCurrentLanguageInteractor(),
                    provideGroupedPushProvider.get(),
                    provideTokenRepositoryProvider.get(),
                    getUserHelper(),
                    DaggerAppComponent.this.getSaveAccountInteractor(),
                    getRemoveAccountInteractor(),
                    rocketChatClientFactoryProvider.get());
        }

        /**
         * Order matters here. seedInstanceProvider has to exist before the navigator and
         * language-view factories take it. provideJobProvider and provideLifecycleOwnerProvider
         * have to exist before the cancel-strategy factory takes them. The six fragment builder
         * providers only create builders on get(), so their place at the top depends on nothing
         * else.
         */
        private void initialize(final MainActivitySubcomponentBuilder builder) {
            // Each get() returns a fresh builder. Every fragment instance therefore gets its own
            // subcomponent, while still sharing this activity subcomponent's scoped objects.
            this.chatRoomsFragmentSubcomponentBuilderProvider =
                    new Provider<ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder>() {
                        @Override
                        public ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder get() {
                            return new ChatRoomsFragmentSubcomponentBuilder();
                        }
                    };
            this.sortingAndGroupingBottomSheetFragmentSubcomponentBuilderProvider =
                    new Provider<SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment.SortingAndGroupingBottomSheetFragmentSubcomponent.Builder>() {
                        @Override
                        public SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment.SortingAndGroupingBottomSheetFragmentSubcomponent.Builder get() {
                            return new SortingAndGroupingBottomSheetFragmentSubcomponentBuilder();
                        }
                    };
            this.createChannelFragmentSubcomponentBuilderProvider =
                    new Provider<CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent.Builder>() {
                        @Override
                        public CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent.Builder get() {
                            return new CreateChannelFragmentSubcomponentBuilder();
                        }
                    };
            this.profileFragmentSubcomponentBuilderProvider =
                    new Provider<ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder>() {
                        @Override
                        public ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder get() {
                            return new ProfileFragmentSubcomponentBuilder();
                        }
                    };
            this.adminPanelWebViewFragmentSubcomponentBuilderProvider =
                    new Provider<AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment.AdminPanelWebViewFragmentSubcomponent.Builder>() {
                        @Override
                        public AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment.AdminPanelWebViewFragmentSubcomponent.Builder get() {
                            return new AdminPanelWebViewFragmentSubcomponentBuilder();
                        }
                    };
            this.directoryFragmentSubcomponentBuilderProvider =
                    new Provider<DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent.Builder>() {
                        @Override
                        public DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent.Builder get() {
                            return new DirectoryFragmentSubcomponentBuilder();
                        }
                    };
            this.mainModule = builder.mainModule;
            this.seedInstance = builder.seedInstance;
            // Held through DoubleCheck, so this subcomponent has exactly one Job. Every
            // getCancelStrategy() call builds a new CancelStrategy, but all of them share this
            // Job. That covers the one for MainPresenter and the one for each DirectoryPresenter,
            // so ending the Job reaches all of them.
            this.provideJobProvider =
                    DoubleCheck.provider(MainModule_ProvideJobFactory.create(builder.mainModule));
            // The activity passed to seedInstance() is wrapped as-is. Every get() returns that
            // same instance, and the build() check ensures it is never null.
            this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
            // Memoized, so the activity, the directory fragment and any later consumer within this
            // subcomponent share one MainNavigator bound to this activity.
            this.provideMainNavigatorProvider =
                    DoubleCheck.provider(
                            MainModule_ProvideMainNavigatorFactory.create(
                                    builder.mainModule, seedInstanceProvider));
            this.appLanguageViewProvider =
                    DoubleCheck.provider(
                            MainModule_AppLanguageViewFactory.create(
                                    builder.mainModule, seedInstanceProvider));
            this.userHelperProvider =
                    UserHelper_Factory.create(
                            provideLocalRepositoryProvider,
                            DaggerAppComponent.this.getCurrentServerInteractorProvider,
                            provideSettingsRepositoryProvider);
            this.provideLifecycleOwnerProvider =
                    MainModule_ProvideLifecycleOwnerFactory.create(
                            builder.mainModule, seedInstanceProvider);
            this.provideCancelStrategyProvider =
                    MainModule_ProvideCancelStrategyFactory.create(
                            builder.mainModule, provideLifecycleOwnerProvider, provideJobProvider);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        /**
         * Dependencies are set in this order: activity injector, fragment injector, presenter.
         * Each call builds a new fragment injector map and a new MainPresenter. Only the scoped
         * providers, the Job, navigator and language view, carry over between calls.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            MainActivity_MembersInjector.injectActivityDispatchingAndroidInjector(
                    instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfActivity());
            MainActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(
                    instance, getDispatchingAndroidInjectorOfFragment());
            MainActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
            return instance;
        }

        /**
         * Per-fragment subcomponent nested in the activity one. It can use the activity's
         * navigator provider and cancel strategy without those being passed in.
         */
        private final class DirectoryFragmentSubcomponentImpl
                implements DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent {
            private Provider<DirectoryFragment> seedInstanceProvider;

            private Provider<DirectoryView> directoryViewProvider;

            private DirectoryFragmentSubcomponentImpl(DirectoryFragmentSubcomponentBuilder builder) {
                initialize(builder);
            }

            /**
             * New mapper per call. The settings interactor, named string and token repository all
             * come from the root component.
             */
            private DirectoryUiModelMapper getDirectoryUiModelMapper() {
                return new DirectoryUiModelMapper(
                        DaggerAppComponent.this.getGetSettingsInteractor(),
                        DaggerAppComponent.this.getNamedString(),
                        provideTokenRepositoryProvider.get());
            }

            /**
             * The navigator, cancel strategy and named string come from the enclosing activity and
             * app components. Only the DirectoryView is scoped to this fragment. As a result, work
             * started by this presenter follows the activity's lifecycle and the shared Job, not
             * the fragment's.
             */
            private DirectoryPresenter getDirectoryPresenter() {
                return new DirectoryPresenter(
                        directoryViewProvider.get(),
                        provideMainNavigatorProvider.get(),
                        MainActivitySubcomponentImpl.this.getCancelStrategy(),
                        DaggerAppComponent.this.getNamedString(),
                        DaggerAppComponent.this.getDatabaseManager(),
                        rocketChatClientFactoryProvider.get(),
                        getDirectoryUiModelMapper());
            }

            private void initialize(final DirectoryFragmentSubcomponentBuilder builder) {
                this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
                // Memoized per fragment subcomponent, so the presenter and anything else here see
                // one DirectoryView. It depends on seedInstanceProvider, which must be assigned
                // first.
                this.directoryViewProvider =
                        DoubleCheck.provider(
                                DirectoryFragmentModule_DirectoryViewFactory.create(
                                        builder.directoryFragmentModule, seedInstanceProvider));
            }

            @Override
            public void inject(DirectoryFragment fragment) {
                injectDirectoryFragment(fragment);
            }
        }
    }
}
