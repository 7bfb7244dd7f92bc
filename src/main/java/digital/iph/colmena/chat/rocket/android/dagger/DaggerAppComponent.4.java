package digital.iph.colmena.chat.rocket.android.dagger;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import chat.rocket.android.chatdetails.di.ChatDetailsFragmentProvider_ProvidesChatDetailsFragment;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentModule;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentModule_MessageInfoViewFactory;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentModule_ProvideCancelStrategyFactory;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentModule_ProvideJobFactory;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentProvider_ProvideMessageInfoFragment;
import chat.rocket.android.chatinformation.presentation.MessageInfoPresenter;
import chat.rocket.android.chatinformation.presentation.MessageInfoView;
import chat.rocket.android.chatroom.di.ChatRoomFragmentProvider_ProvideChatRoomFragment;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.favoritemessages.di.FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment;
import chat.rocket.android.files.di.FilesFragmentProvider_ProvideFilesFragment;
import chat.rocket.android.helper.MessageHelper_Factory;
import chat.rocket.android.inviteusers.di.InviteUsersFragmentProvider_ProvideInviteUsersFragment;
import chat.rocket.android.members.di.MembersFragmentProvider_ProvideMembersFragment;
import chat.rocket.android.mentions.di.MentionsFragmentProvider_ProvideMentionsFragment;
import chat.rocket.android.pinnedmessages.di.PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment;
import chat.rocket.android.server.di.ChangeServerModule;
import chat.rocket.android.server.di.ChangeServerModule_ChangeServerViewFactory;
import chat.rocket.android.server.di.ChangeServerModule_ProvideCancelStrategyFactory;
import chat.rocket.android.server.di.ChangeServerModule_ProvideChangeServerNavigatorFactory;
import chat.rocket.android.server.di.ChangeServerModule_ProvideJobFactory;
import chat.rocket.android.server.di.ChangeServerModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.server.presentation.ChangeServerView;
import chat.rocket.android.userdetails.di.UserDetailsFragmentProvider_ProvideUserDetailsFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.chatdetails.ui.ChatDetailsFragment;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoActivity;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoFragment;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper_Factory;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChangeServerActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindMessageInfoActiviy;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMessageParserFactory;
import digital.iph.colmena.chat.rocket.android.favoritemessages.ui.FavoriteMessagesFragment;
import digital.iph.colmena.chat.rocket.android.files.ui.FilesFragment;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper_Factory;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.inviteusers.ui.InviteUsersFragment;
import digital.iph.colmena.chat.rocket.android.members.ui.MembersFragment;
import digital.iph.colmena.chat.rocket.android.mentions.ui.MentionsFragment;
import digital.iph.colmena.chat.rocket.android.pinnedmessages.ui.PinnedMessagesFragment;
import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.presentation.ChangeServerNavigator;
import digital.iph.colmena.chat.rocket.android.server.presentation.ChangeServerPresenter;
import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity;
import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity_MembersInjector;
import digital.iph.colmena.chat.rocket.android.userdetails.ui.UserDetailsFragment;
import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.Job;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class DaggerAppComponent implements AppComponent {
  // These providers are shared by every subcomponent below. A subcomponent captures them when it
  // is built, so they must already be assigned by then.
  private GetCurrentServerInteractor_Factory getCurrentServerInteractorProvider;

  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private GetSettingsInteractor_Factory getSettingsInteractorProvider;

  private Provider<Context> provideContextProvider;

  private AppModule_ProvideMessageParserFactory provideMessageParserProvider;

  private AppModule_ProvideDatabaseManagerFactory provideDatabaseManagerProvider;

  private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<AccountsRepository> provideAccountsRepositoryProvider;

  // The builder argument is not read, and inject(MessageInfoActivity) leaves the activity
  // unchanged. The activity scope exists so that the nested fragment subcomponent can reach the
  // outer component's providers.
  private final class MessageInfoActivitySubcomponentImpl implements ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent {
    private MessageInfoActivitySubcomponentImpl(MessageInfoActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(MessageInfoActivity activity) {
    }

    private final class MessageInfoFragmentSubcomponentImpl implements MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent {
      private Provider<MessageInfoFragment> seedInstanceProvider;

      private Provider<Job> provideJobProvider;

      private Provider<LifecycleOwner> provideLifecycleOwnerProvider;

      private Provider<CancelStrategy> provideCancelStrategyProvider;

      private Provider<MessageInfoView> messageInfoViewProvider;

      private MessageHelper_Factory messageHelperProvider;

      private UserHelper_Factory userHelperProvider;

      private Provider<UiModelMapper> uiModelMapperProvider;

      private MessageInfoFragmentSubcomponentImpl(MessageInfoFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * The order matters because each create call captures the provider fields as they stand.
       * seedInstanceProvider must be set before the view and lifecycle-owner factories, and both
       * lifecycle owner and job must be set before the cancel strategy. Moving a line up would
       * hand a null provider to its factory.
       */
      private void initialize(final MessageInfoFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        // DoubleCheck keeps one instance per subcomponent, so the view, lifecycle owner, job and
        // cancel strategy are shared across all injections into this fragment's subcomponent.
        this.messageInfoViewProvider = DoubleCheck.provider(MessageInfoFragmentModule_MessageInfoViewFactory.create(builder.messageInfoFragmentModule, seedInstanceProvider));
        this.provideLifecycleOwnerProvider = DoubleCheck.provider(MessageInfoFragmentModule_ProvideLifecycleOwnerFactory.create(builder.messageInfoFragmentModule, seedInstanceProvider));
        this.provideJobProvider = DoubleCheck.provider(MessageInfoFragmentModule_ProvideJobFactory.create(builder.messageInfoFragmentModule));
        this.provideCancelStrategyProvider = DoubleCheck.provider(MessageInfoFragmentModule_ProvideCancelStrategyFactory.create(builder.messageInfoFragmentModule, provideLifecycleOwnerProvider, provideJobProvider));
        // MessageHelper and UserHelper are not wrapped in DoubleCheck, so each get() builds a new
        // helper. They are only read by the memoized UiModelMapper, so in practice each
        // subcomponent creates one of each.
        this.messageHelperProvider = MessageHelper_Factory.create(DaggerAppComponent.this.getSettingsInteractorProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider);
        this.userHelperProvider = UserHelper_Factory.create(DaggerAppComponent.this.provideLocalRepositoryProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider, DaggerAppComponent.this.provideSettingsRepositoryProvider);
        // These parameters are passed by position, so their order must match the
        // UiModelMapper_Factory.create signature. Several of them are outer-component providers,
        // which must already be assigned when this subcomponent is built.
        this.uiModelMapperProvider = DoubleCheck.provider(UiModelMapper_Factory.create(DaggerAppComponent.this.provideContextProvider
        , DaggerAppComponent.this.provideMessageParserProvider
        , DaggerAppComponent.this.provideDatabaseManagerProvider
        , messageHelperProvider, userHelperProvider
        , DaggerAppComponent.this.provideTokenRepositoryProvider
        , DaggerAppComponent.this.getCurrentServerInteractorProvider
        , DaggerAppComponent.this.getSettingsInteractorProvider
        , DaggerAppComponent.this.provideLocalRepositoryProvider
        , DaggerAppComponent.this.connectionManagerFactoryProvider));
      }

      /**
       * A new presenter is built on every call. Its view, cancel strategy and mapper are the
       * memoized ones, so repeated injection shares them.
       */
      private MessageInfoPresenter getMessageInfoPresenter() {
        return new MessageInfoPresenter(messageInfoViewProvider.get(), provideCancelStrategyProvider.get(), uiModelMapperProvider.get(), DaggerAppComponent.this.getGetCurrentServerInteractor(), connectionManagerFactoryProvider.get());
      }

      @Override
      public void inject(MessageInfoFragment fragment) {
        injectMessageInfoFragment(fragment);
      }

      /**
       * The presenter is injected before the analytics manager. Each inject call replaces both
       * fields with freshly obtained values.
       */
      private MessageInfoFragment injectMessageInfoFragment(MessageInfoFragment instance) {
        MessageInfoFragment_MembersInjector.injectPresenter(instance, getMessageInfoPresenter());
        MessageInfoFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    /**
     * The module is optional and defaults to a no-arg instance. The seed fragment is mandatory:
     * build() throws IllegalStateException if seedInstance was never called.
     */
    private final class MessageInfoFragmentSubcomponentBuilder extends MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent.Builder {
      private MessageInfoFragmentModule messageInfoFragmentModule;

      private MessageInfoFragment seedInstance;

      @Override
      public MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent build() {
        if (messageInfoFragmentModule == null) {
          this.messageInfoFragmentModule = new MessageInfoFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(MessageInfoFragment.class.getCanonicalName() + " must be set");
        }
        return new MessageInfoFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MessageInfoFragment instance) {
        // Passing null fails here with checkNotNull, before build() can be reached.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }
  }

  // No module is set here, so the seed activity is the only required input. It is checked in
  // build() the same way as in the fragment builder.
  private final class MessageInfoActivitySubcomponentBuilder extends ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent.Builder {
    private MessageInfoActivity seedInstance;

    @Override
    public ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageInfoActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ChangeServerActivitySubcomponentImpl implements ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent {
    private ChangeServerModule changeServerModule;

    private ChangeServerActivity seedInstance;

    private Provider<ChangeServerActivity> seedInstanceProvider;

    private Provider<Job> provideJobProvider;

    private Provider<ChangeServerView> ChangeServerViewProvider;

    private Provider<ChangeServerNavigator> provideChangeServerNavigatorProvider;

    private ChangeServerActivitySubcomponentImpl(ChangeServerActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The view and navigator factories read builder.changeServerModule and builder.seedInstance
     * directly. The fields assigned later are read only by getLifecycleOwner, which runs at
     * injection time, after initialize has finished.
     */
    private void initialize(final ChangeServerActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.ChangeServerViewProvider = DoubleCheck.provider(ChangeServerModule_ChangeServerViewFactory.create(builder.changeServerModule, seedInstanceProvider));
      this.provideChangeServerNavigatorProvider = DoubleCheck.provider(ChangeServerModule_ProvideChangeServerNavigatorFactory.create(builder.changeServerModule, seedInstanceProvider));
      this.changeServerModule = builder.changeServerModule;
      this.seedInstance = builder.seedInstance;
      this.provideJobProvider = DoubleCheck.provider(ChangeServerModule_ProvideJobFactory.create(builder.changeServerModule));
    }

    /**
     * This is not memoized: every call asks the module for a lifecycle owner built from the same
     * seed activity.
     */
    private LifecycleOwner getLifecycleOwner() {
      return ChangeServerModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(changeServerModule, seedInstance);
    }

    /**
     * Each call builds a new CancelStrategy. All of them receive the one memoized Job, so
     * cancelling that job affects every strategy created for this activity.
     */
    private CancelStrategy getCancelStrategy() {
      return ChangeServerModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(changeServerModule, getLifecycleOwner(), provideJobProvider.get());
    }

    /**
     * A new interactor is built per presenter over the shared accounts repository.
     */
    private GetAccountInteractor getGetAccountInteractor() {
      return new GetAccountInteractor(provideAccountsRepositoryProvider.get());
    }

    /**
     * There are twelve positional arguments, and their order must match the ChangeServerPresenter
     * constructor. Only the view, navigator and job are reused across calls; the rest come from
     * the outer component or are created fresh.
     */
    private ChangeServerPresenter getChangeServerPresenter() {
      return new ChangeServerPresenter(ChangeServerViewProvider.get(), provideChangeServerNavigatorProvider.get(), getCancelStrategy(), DaggerAppComponent.this.getSaveCurrentServerInteractor(), DaggerAppComponent.this.getGetCurrentServerInteractor(), getGetAccountInteractor(), DaggerAppComponent.this.getGetAccountsInteractor(), provideAnalyticsManagerProvider.get(), provideSettingsRepositoryProvider.get(), provideTokenRepositoryProvider.get(), provideLocalRepositoryProvider.get(), connectionManagerFactoryProvider.get());
    }

    @Override
    public void inject(ChangeServerActivity activity) {
      injectChangeServerActivity(activity);
    }

    /**
     * Only the presenter is injected. Each call builds a new one with a new cancel strategy.
     */
    private ChangeServerActivity injectChangeServerActivity(ChangeServerActivity instance) {
      ChangeServerActivity_MembersInjector.injectPresenter(instance, getChangeServerPresenter());
      return instance;
    }
  }

  // This follows the same pattern as the other builders. A missing module defaults to new
  // ChangeServerModule(), and a missing seed activity makes build() throw IllegalStateException.
  private final class ChangeServerActivitySubcomponentBuilder extends ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent.Builder {
    private ChangeServerModule changeServerModule;

    private ChangeServerActivity seedInstance;

    @Override
    public ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent build() {
      if (changeServerModule == null) {
        this.changeServerModule = new ChangeServerModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(ChangeServerActivity.class.getCanonicalName() + " must be set");
      }
      return new ChangeServerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChangeServerActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ChatRoomActivitySubcomponentImpl implements ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent {
    private Provider<ChatRoomActivity> seedInstanceProvider;

    private Provider<ChatRoomNavigator> provideChatRoomNavigatorProvider;

    private Provider<Job> provideJobProvider;

    private Provider<LifecycleOwner> provideLifecycleOwnerProvider;

    private Provider<CancelStrategy> provideCancelStrategyProvider;

    private Provider<ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder> chatRoomFragmentSubcomponentBuilderProvider;

    private Provider<UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent.Builder> userDetailsFragmentSubcomponentBuilderProvider;

    private Provider<ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent.Builder> chatDetailsFragmentSubcomponentBuilderProvider;

    private Provider<MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder> membersFragmentSubcomponentBuilderProvider;

    private Provider<InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent.Builder> inviteUsersFragmentSubcomponentBuilderProvider;

    private Provider<MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent.Builder> mentionsFragmentSubcomponentBuilderProvider;

    private Provider<PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder> pinnedMessagesFragmentSubcomponentBuilderProvider;

    private Provider<FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent.Builder> favoriteMessagesFragmentSubcomponentBuilderProvider;

    private Provider<FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent.Builder> filesFragmentSubcomponentBuilderProvider;

    private ChatRoomActivitySubcomponentImpl(ChatRoomActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The map is keyed by exact fragment class, and each value supplies that fragment's
     * subcomponent builder. The size hint 9 matches the number of put calls, so adding or removing
     * a fragment should adjust it. The raw (Provider) casts are needed because Provider<X.Builder>
     * is not a Provider<AndroidInjector.Factory<? extends Fragment>> under Java's invariant
     * generics. The rawtypes/unchecked suppression on the outer class covers these casts.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(9).put(ChatRoomFragment.class, (Provider) chatRoomFragmentSubcomponentBuilderProvider).put(UserDetailsFragment.class, (Provider) userDetailsFragmentSubcomponentBuilderProvider).put(ChatDetailsFragment.class, (Provider) chatDetailsFragmentSubcomponentBuilderProvider).put(MembersFragment.class, (Provider) membersFragmentSubcomponentBuilderProvider).put(InviteUsersFragment.class, (Provider) inviteUsersFragmentSubcomponentBuilderProvider).put(MentionsFragment.class, (Provider) mentionsFragmentSubcomponentBuilderProvider).put(PinnedMessagesFragment.class, (Provider) pinnedMessagesFragmentSubcomponentBuilderProvider).put(FavoriteMessagesFragment.class, (Provider) favoriteMessagesFragmentSubcomponentBuilderProvider).put(FilesFragment.class, (Provider) filesFragmentSubcomponentBuilderProvider).build();
    }

    /**
     * Both the map and the injector are rebuilt on every call. Any fragment class without an entry
     * above cannot be dispatched through this injector.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }
  }
}
