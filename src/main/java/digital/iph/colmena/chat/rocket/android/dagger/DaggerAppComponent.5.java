package digital.iph.colmena.chat.rocket.android.dagger;
import android.content.Context;
import androidx.lifecycle.LifecycleOwner;
import chat.rocket.android.chatdetails.di.ChatDetailsFragmentProvider_ProvidesChatDetailsFragment;
import chat.rocket.android.chatroom.di.ChatRoomFragmentProvider_ProvideChatRoomFragment;
import chat.rocket.android.chatroom.di.ChatRoomModule_ProvideCancelStrategyFactory;
import chat.rocket.android.chatroom.di.ChatRoomModule_ProvideChatRoomNavigatorFactory;
import chat.rocket.android.chatroom.di.ChatRoomModule_ProvideJobFactory;
import chat.rocket.android.chatroom.di.ChatRoomModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.favoritemessages.di.FavoriteMessagesFragmentModule;
import chat.rocket.android.favoritemessages.di.FavoriteMessagesFragmentModule_ProvideFavoriteMessagesViewFactory;
import chat.rocket.android.favoritemessages.di.FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment;
import chat.rocket.android.favoritemessages.presentation.FavoriteMessagesView;
import chat.rocket.android.files.di.FilesFragmentModule;
import chat.rocket.android.files.di.FilesFragmentModule_ProvideFilesViewFactory;
import chat.rocket.android.files.di.FilesFragmentProvider_ProvideFilesFragment;
import chat.rocket.android.files.presentation.FilesView;
import chat.rocket.android.files.uimodel.FileUiModelMapper;
import chat.rocket.android.helper.MessageHelper_Factory;
import chat.rocket.android.inviteusers.di.InviteUsersFragmentProvider_ProvideInviteUsersFragment;
import chat.rocket.android.members.di.MembersFragmentProvider_ProvideMembersFragment;
import chat.rocket.android.mentions.di.MentionsFragmentProvider_ProvideMentionsFragment;
import chat.rocket.android.pinnedmessages.di.PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment;
import chat.rocket.android.pinnedmessages.presentation.PinnedMessagesView;
import chat.rocket.android.userdetails.di.UserDetailsFragmentProvider_ProvideUserDetailsFragment;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper_Factory;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMessageParserFactory;
import digital.iph.colmena.chat.rocket.android.favoritemessages.presentation.FavoriteMessagesPresenter;
import digital.iph.colmena.chat.rocket.android.favoritemessages.ui.FavoriteMessagesFragment;
import digital.iph.colmena.chat.rocket.android.favoritemessages.ui.FavoriteMessagesFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.files.presentation.FilesPresenter;
import digital.iph.colmena.chat.rocket.android.files.ui.FilesFragment;
import digital.iph.colmena.chat.rocket.android.files.ui.FilesFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper_Factory;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.pinnedmessages.presentation.PinnedMessagesPresenter;
import digital.iph.colmena.chat.rocket.android.pinnedmessages.ui.PinnedMessagesFragment;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

import kotlinx.coroutines.Job;

/**
 * Holds the application-level providers that nested activity and fragment subcomponents read
 * directly through DaggerAppComponent.this, so every subcomponent resolves these bindings against
 * the same provider objects.
 */
public final class DaggerAppComponent implements AppComponent {
  private GetCurrentServerInteractor_Factory getCurrentServerInteractorProvider;

  private GetSettingsInteractor_Factory getSettingsInteractorProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private AppModule_ProvideMessageParserFactory provideMessageParserProvider;

  private AppModule_ProvideDatabaseManagerFactory provideDatabaseManagerProvider;

  private Provider<Context> provideContextProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private Provider<RocketChatClientFactory> rocketChatClientFactoryProvider;

  /**
   * One instance per ChatRoomActivity builder. It owns the activity-scoped objects (navigator,
   * lifecycle owner, job, cancel strategy) and creates the fragment subcomponents, which reach
   * back into it for the shared CancelStrategy.
   */
  private final class ChatRoomActivitySubcomponentImpl
      implements ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent {
    private Provider<FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent.Builder>
        filesFragmentSubcomponentBuilderProvider;

    private Provider<FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent.Builder>
        favoriteMessagesFragmentSubcomponentBuilderProvider;

    private Provider<PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder>
        pinnedMessagesFragmentSubcomponentBuilderProvider;

    private Provider<MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent.Builder>
        mentionsFragmentSubcomponentBuilderProvider;

    private Provider<InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent.Builder>
        inviteUsersFragmentSubcomponentBuilderProvider;

    private Provider<MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder>
        membersFragmentSubcomponentBuilderProvider;

    private Provider<ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent.Builder>
        chatDetailsFragmentSubcomponentBuilderProvider;

    private Provider<UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent.Builder>
        userDetailsFragmentSubcomponentBuilderProvider;

    private Provider<ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder>
        chatRoomFragmentSubcomponentBuilderProvider;

    private Provider<ChatRoomActivity> seedInstanceProvider;

    private Provider<ChatRoomNavigator> provideChatRoomNavigatorProvider;

    private Provider<LifecycleOwner> provideLifecycleOwnerProvider;

    private Provider<Job> provideJobProvider;

    private Provider<CancelStrategy> provideCancelStrategyProvider;

    /**
     * Provider fields are wired once here. Factories capture the provider references passed to
     * create(), so a provider must be assigned before any factory that takes it is built.
     * Otherwise the factory keeps a null reference and fails on first get().
     */
    private void initialize(final ChatRoomActivitySubcomponentBuilder builder) {
      // Each get() returns a new builder with nothing cached, so every fragment injection gets its
      // own builder and subcomponent. The same holds for the eight fragment builder providers
      // below.
      this.chatRoomFragmentSubcomponentBuilderProvider =
          new Provider<ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder>() {
            @Override
            public ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder
                get() {
              return new ChatRoomFragmentSubcomponentBuilder();
            }
          };
      this.userDetailsFragmentSubcomponentBuilderProvider =
          new Provider<UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent.Builder>() {
            @Override
            public UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent.Builder
                get() {
              return new UserDetailsFragmentSubcomponentBuilder();
            }
          };
      this.chatDetailsFragmentSubcomponentBuilderProvider =
          new Provider<ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent.Builder>() {
            @Override
            public ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent.Builder
                get() {
              return new ChatDetailsFragmentSubcomponentBuilder();
            }
          };
      this.membersFragmentSubcomponentBuilderProvider =
          new Provider<MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder>() {
            @Override
            public MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder
                get() {
              return new MembersFragmentSubcomponentBuilder();
            }
          };
      this.inviteUsersFragmentSubcomponentBuilderProvider =
          new Provider<InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent.Builder>() {
            @Override
            public InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent.Builder
                get() {
              return new InviteUsersFragmentSubcomponentBuilder();
            }
          };
      this.mentionsFragmentSubcomponentBuilderProvider =
          new Provider<MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent.Builder>() {
            @Override
            public MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent.Builder
                get() {
              return new MentionsFragmentSubcomponentBuilder();
            }
          };
      this.pinnedMessagesFragmentSubcomponentBuilderProvider =
          new Provider<PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder>() {
            @Override
            public PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder
                get() {
              return new PinnedMessagesFragmentSubcomponentBuilder();
            }
          };
      this.favoriteMessagesFragmentSubcomponentBuilderProvider =
          new Provider<FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent.Builder>() {
            @Override
            public FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent.Builder
                get() {
              return new FavoriteMessagesFragmentSubcomponentBuilder();
            }
          };
      this.filesFragmentSubcomponentBuilderProvider =
          new Provider<FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent.Builder>() {
            @Override
            public FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent.Builder get() {
              return new FilesFragmentSubcomponentBuilder();
            }
          };
      // Must come before the navigator and lifecycle-owner factories, which both take
      // seedInstanceProvider as an input.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // DoubleCheck caches the first result, so one navigator exists per activity subcomponent.
      // Repeated inject() calls and every fragment see the same navigator.
      this.provideChatRoomNavigatorProvider = DoubleCheck.provider(ChatRoomModule_ProvideChatRoomNavigatorFactory.create(builder.chatRoomModule, seedInstanceProvider));
      this.provideLifecycleOwnerProvider = DoubleCheck.provider(ChatRoomModule_ProvideLifecycleOwnerFactory.create(builder.chatRoomModule, seedInstanceProvider));
      // The Job is cached per activity subcomponent as well. All fragment presenters created under
      // this activity therefore share one Job through the cancel strategy.
      this.provideJobProvider = DoubleCheck.provider(ChatRoomModule_ProvideJobFactory.create(builder.chatRoomModule));
      // Must follow the lifecycle-owner and job assignments, because this factory captures both
      // providers. Every presenter below receives this single cached CancelStrategy.
      this.provideCancelStrategyProvider = DoubleCheck.provider(ChatRoomModule_ProvideCancelStrategyFactory.create(builder.chatRoomModule, provideLifecycleOwnerProvider, provideJobProvider));
    }

    @Override
    public void inject(ChatRoomActivity activity) {
      injectChatRoomActivity(activity);
    }

    /**
     * Members are set in this order on each call. The navigator is cached, but the server
     * interactor and the dispatching injector are fetched fresh for each injection. Returns the
     * same instance it was given.
     */
    private ChatRoomActivity injectChatRoomActivity(ChatRoomActivity instance) {
      ChatRoomActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ChatRoomActivity_MembersInjector.injectServerInteractor(instance, DaggerAppComponent.this.getGetCurrentServerInteractor());
      // Reads the cached navigator, so a second inject() on another activity instance through this
      // subcomponent reuses the first navigator.
      ChatRoomActivity_MembersInjector.injectNavigator(instance, provideChatRoomNavigatorProvider.get());
      ChatRoomActivity_MembersInjector.injectManagerFactory(instance, DaggerAppComponent.this.connectionManagerFactoryProvider.get());
      return instance;
    }

    /**
     * Collects the fragment and an optional module before build(). The fragment is required; the
     * module falls back to a new default instance.
     */
    private final class FilesFragmentSubcomponentBuilder
        extends FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent.Builder {
      private FilesFragment seedInstance;

      private FilesFragmentModule filesFragmentModule;

      @Override
      public void seedInstance(FilesFragment fragment) {
        // A null fragment fails here with a NullPointerException, not later in build().
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent build() {
        // A module that was never supplied is replaced by a no-argument instance, so build() never
        // passes a null module to the factories.
        if (filesFragmentModule == null) {
          this.filesFragmentModule = new FilesFragmentModule();
        }
        // Checked after the module default, so build() throws IllegalStateException naming the
        // fragment class when seedInstance() was never called.
        if (seedInstance == null) {
          throw new IllegalStateException(FilesFragment.class.getCanonicalName() + " must be set");
        }
        return new FilesFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Per-fragment scope for the files screen. The FilesView is cached here, while the presenter
     * and the mapper are rebuilt on every injection.
     */
    private final class FilesFragmentSubcomponentImpl
        implements FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent {
      private Provider<FilesView> provideFilesViewProvider;

      private Provider<FilesFragment> seedInstanceProvider;

      private FilesFragmentSubcomponentImpl(FilesFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * A new mapper is built on each call, reading the current-server and settings interactors at
       * that moment.
       */
      private FileUiModelMapper getFileUiModelMapper() {
        return new FileUiModelMapper(DaggerAppComponent.this.getGetCurrentServerInteractor(), DaggerAppComponent.this.getGetSettingsInteractor(), DaggerAppComponent.this.provideTokenRepositoryProvider.get());
      }

      /**
       * A new presenter on every call. It shares the activity's CancelStrategy, so cancelling
       * through that strategy affects this presenter together with the other fragment presenters
       * of the same activity.
       */
      private FilesPresenter getFilesPresenter() {
        return new FilesPresenter(provideFilesViewProvider.get(), ChatRoomActivitySubcomponentImpl.this.provideCancelStrategyProvider.get(), DaggerAppComponent.this.getDatabaseManager(), DaggerAppComponent.this.getNamedString(), getFileUiModelMapper(), DaggerAppComponent.this.rocketChatClientFactoryProvider.get());
      }

      /**
       * seedInstanceProvider must be set before the view factory, which captures it.
       */
      private void initialize(final FilesFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        // Cached, so every presenter built by this subcomponent talks to the same FilesView.
        this.provideFilesViewProvider = DoubleCheck.provider(FilesFragmentModule_ProvideFilesViewFactory.create(builder.filesFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(FilesFragment fragment) {
        injectFilesFragment(fragment);
      }

      /**
       * The presenter is injected before the analytics manager. A second inject() on this
       * subcomponent installs a new presenter but the same cached view.
       */
      private FilesFragment injectFilesFragment(FilesFragment instance) {
        FilesFragment_MembersInjector.injectPresenter(instance, getFilesPresenter());
        FilesFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    private final class FavoriteMessagesFragmentSubcomponentBuilder
        extends FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent.Builder {
      private FavoriteMessagesFragmentModule favoriteMessagesFragmentModule;

      private FavoriteMessagesFragment seedInstance;

      @Override
      public void seedInstance(FavoriteMessagesFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent build(
          ) {
        // Same defaulting rule as the files builder. A missing module becomes a default instance,
        // and a missing fragment makes build() throw IllegalStateException.
        if (favoriteMessagesFragmentModule == null) {
          this.favoriteMessagesFragmentModule = new FavoriteMessagesFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(FavoriteMessagesFragment.class.getCanonicalName() + " must be set");
        }
        return new FavoriteMessagesFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Per-fragment scope for favourite messages. The view and the UiModelMapper are cached per
     * subcomponent; the helpers are not.
     */
    private final class FavoriteMessagesFragmentSubcomponentImpl
        implements FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent {
      private Provider<FavoriteMessagesFragment> seedInstanceProvider;

      private Provider<FavoriteMessagesView> provideFavoriteMessagesViewProvider;

      private MessageHelper_Factory messageHelperProvider;

      private UserHelper_Factory userHelperProvider;

      private Provider<UiModelMapper> uiModelMapperProvider;

      private FavoriteMessagesFragmentSubcomponentImpl(
          FavoriteMessagesFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * A new presenter on each call. The UiModelMapper comes from the cached provider, so
       * repeated injections share one mapper.
       */
      private FavoriteMessagesPresenter getFavoriteMessagesPresenter() {
        return new FavoriteMessagesPresenter(provideFavoriteMessagesViewProvider.get(), ChatRoomActivitySubcomponentImpl.this.provideCancelStrategyProvider.get(), DaggerAppComponent.this.getDatabaseManager(), DaggerAppComponent.this.getNamedString(), uiModelMapperProvider.get(), DaggerAppComponent.this.rocketChatClientFactoryProvider.get());
      }

      /**
       * Assignment order follows the dependencies. The seed comes before the view, and both helper
       * factories come before the mapper factory that captures them.
       */
      private void initialize(final FavoriteMessagesFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.provideFavoriteMessagesViewProvider = DoubleCheck.provider(FavoriteMessagesFragmentModule_ProvideFavoriteMessagesViewFactory.create(builder.favoriteMessagesFragmentModule, seedInstanceProvider));
        // Not wrapped in DoubleCheck, so each get() builds a new MessageHelper.
        this.messageHelperProvider = MessageHelper_Factory.create(DaggerAppComponent.this.getSettingsInteractorProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider);
        // Also unscoped; each mapper construction receives its own UserHelper.
        this.userHelperProvider = UserHelper_Factory.create(DaggerAppComponent.this.provideLocalRepositoryProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider, DaggerAppComponent.this.provideSettingsRepositoryProvider);
        // The mapper is built lazily on its first get() and then cached for this subcomponent. It
        // is built only once, so the helpers it receives are created only once per subcomponent.
        this.uiModelMapperProvider = DoubleCheck.provider(UiModelMapper_Factory.create(provideContextProvider, provideMessageParserProvider, provideDatabaseManagerProvider, messageHelperProvider, userHelperProvider, provideTokenRepositoryProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider, DaggerAppComponent.this.getSettingsInteractorProvider, provideLocalRepositoryProvider, connectionManagerFactoryProvider));
      }

      @Override
      public void inject(FavoriteMessagesFragment fragment) {
        injectFavoriteMessagesFragment(fragment);
      }

      /**
       * Same ordering as the files fragment: the presenter is injected before the analytics
       * manager.
       */
      private FavoriteMessagesFragment injectFavoriteMessagesFragment(FavoriteMessagesFragment instance) {
        FavoriteMessagesFragment_MembersInjector.injectPresenter(instance, getFavoriteMessagesPresenter());
        FavoriteMessagesFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    /**
     * Per-fragment scope for pinned messages, with the same shape as favourite messages: a cached
     * view and mapper, and unscoped helpers.
     */
    private final class PinnedMessagesFragmentSubcomponentImpl
        implements PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent {
      private Provider<PinnedMessagesView> providePinnedMessagesViewProvider;

      private Provider<PinnedMessagesFragment> seedInstanceProvider;

      private MessageHelper_Factory messageHelperProvider;

      private UserHelper_Factory userHelperProvider;

      private Provider<UiModelMapper> uiModelMapperProvider;

      private PinnedMessagesFragmentSubcomponentImpl(
          PinnedMessagesFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * A new presenter on each call, sharing the activity's CancelStrategy and this
       * subcomponent's cached UiModelMapper.
       */
      private PinnedMessagesPresenter getPinnedMessagesPresenter() {
        return new PinnedMessagesPresenter(providePinnedMessagesViewProvider.get(), ChatRoomActivitySubcomponentImpl.this.provideCancelStrategyProvider.get(), DaggerAppComponent.this.getDatabaseManager(), DaggerAppComponent.this.getNamedString(), uiModelMapperProvider.get(), DaggerAppComponent.this.rocketChatClientFactoryProvider.get());
      }
    }
  }
}
