package digital.iph.colmena.chat.rocket.android.dagger;

import android.content.Context;
import chat.rocket.android.chatdetails.di.ChatDetailsFragmentProvider_ProvidesChatDetailsFragment;
import chat.rocket.android.chatdetails.presentation.ChatDetailsView;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.db.ChatRoomDao;
import chat.rocket.android.helper.MessageHelper_Factory;
import chat.rocket.android.inviteusers.di.InviteUsersFragmentModule;
import chat.rocket.android.inviteusers.di.InviteUsersFragmentModule_InviteUsersViewFactory;
import chat.rocket.android.inviteusers.di.InviteUsersFragmentProvider_ProvideInviteUsersFragment;
import chat.rocket.android.inviteusers.presentation.InviteUsersView;
import chat.rocket.android.members.di.MembersFragmentModule;
import chat.rocket.android.members.di.MembersFragmentModule_MembersViewFactory;
import chat.rocket.android.members.di.MembersFragmentProvider_ProvideMembersFragment;
import chat.rocket.android.members.presentation.MembersPresenter;
import chat.rocket.android.members.presentation.MembersView;
import chat.rocket.android.members.uimodel.MemberUiModelMapper;
import chat.rocket.android.mentions.di.MentionsFragmentModule;
import chat.rocket.android.mentions.di.MentionsFragmentModule_ProvideMentionsViewFactory;
import chat.rocket.android.mentions.di.MentionsFragmentProvider_ProvideMentionsFragment;
import chat.rocket.android.mentions.presentention.MentionsView;
import chat.rocket.android.pinnedmessages.di.PinnedMessagesFragmentModule;
import chat.rocket.android.pinnedmessages.di.PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory;
import chat.rocket.android.pinnedmessages.di.PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment;
import chat.rocket.android.pinnedmessages.presentation.PinnedMessagesView;
import chat.rocket.android.server.domain.PermissionsInteractor;
import chat.rocket.android.server.domain.PermissionsRepository;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.chatdetails.ui.ChatDetailsFragment;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper_Factory;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMessageParserFactory;
import digital.iph.colmena.chat.rocket.android.helper.ChatRoomRoleHelper;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper_Factory;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.inviteusers.presentation.InviteUsersPresenter;
import digital.iph.colmena.chat.rocket.android.inviteusers.ui.InviteUsersFragment;
import digital.iph.colmena.chat.rocket.android.inviteusers.ui.InviteUsersFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.members.ui.MembersFragment;
import digital.iph.colmena.chat.rocket.android.members.ui.MembersFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.mentions.presentention.MentionsPresenter;
import digital.iph.colmena.chat.rocket.android.mentions.ui.MentionsFragment;
import digital.iph.colmena.chat.rocket.android.mentions.ui.MentionsFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.pinnedmessages.ui.PinnedMessagesFragment;
import digital.iph.colmena.chat.rocket.android.pinnedmessages.ui.PinnedMessagesFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

/**
 * Root of the object graph. These providers are held here so every nested subcomponent reads the
 * same instances and never builds its own copies.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private GetCurrentServerInteractor_Factory getCurrentServerInteractorProvider;

  private GetSettingsInteractor_Factory getSettingsInteractorProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<Context> provideContextProvider;

  private AppModule_ProvideDatabaseManagerFactory provideDatabaseManagerProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private AppModule_ProvideMessageParserFactory provideMessageParserProvider;

  private Provider<PermissionsRepository> providePermissionsRepositoryProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private Provider<RocketChatClientFactory> rocketChatClientFactoryProvider;

  /**
   * Scope for one ChatRoomActivity. The navigator and cancel strategy declared here are shared by
   * every fragment subcomponent nested inside it.
   */
  private final class ChatRoomActivitySubcomponentImpl
      implements ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent {
    private Provider<ChatRoomActivity> seedInstanceProvider;

    private Provider<ChatRoomNavigator> provideChatRoomNavigatorProvider;

    private Provider<CancelStrategy> provideCancelStrategyProvider;

    private final class ChatDetailsFragmentSubcomponentImpl
        implements ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent {
      private Provider<ChatDetailsFragment> seedInstanceProvider;

      private Provider<ChatRoomDao> provideChatRoomDaoProvider;

      private Provider<ChatDetailsView> chatDetailsViewProvider;

      private ChatDetailsFragmentSubcomponentImpl(ChatDetailsFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

    }

    /**
     * Builds the graph for one MembersFragment. The fragment passed to seedInstance is the root
     * that the view binding is derived from.
     */
    private final class MembersFragmentSubcomponentImpl
        implements MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent {
      private Provider<MembersFragment> seedInstanceProvider;

      private Provider<MembersView> membersViewProvider;

      private MembersFragmentSubcomponentImpl(MembersFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Returns a new UserHelper on every call. MembersPresenter therefore gets two separate
       * instances, one directly and one inside PermissionsInteractor.
       */
      private UserHelper getUserHelper() {
        return new UserHelper(provideLocalRepositoryProvider.get(), getGetCurrentServerInteractor() , provideSettingsRepositoryProvider.get());
      }

      private ChatRoomRoleHelper getChatRoomRoleHelper() {
        return new ChatRoomRoleHelper(getDatabaseManager(), provideCancelStrategyProvider.get(), getNamedString(), connectionManagerFactoryProvider.get());
      }

      private PermissionsInteractor getPermissionsInteractor() {
        // Unscoped, like the helpers it calls, so every call also builds a fresh UserHelper and
        // ChatRoomRoleHelper.
        return new PermissionsInteractor(provideSettingsRepositoryProvider.get(), providePermissionsRepositoryProvider.get(), getGetCurrentServerInteractor() , getUserHelper() , getChatRoomRoleHelper());
      }

      private MemberUiModelMapper getMemberUiModelMapper() {
        return new MemberUiModelMapper(getGetCurrentServerInteractor() , getGetSettingsInteractor() , getNamedString() , provideTokenRepositoryProvider.get());
      }

      /**
       * Only the view and the activity-level navigator and cancel strategy come from providers.
       * Every other argument is built anew each time this runs.
       */
      private MembersPresenter getMembersPresenter() {
        return new MembersPresenter(membersViewProvider.get(), provideChatRoomNavigatorProvider.get(), getDatabaseManager() , getPermissionsInteractor() , getNamedString() , provideCancelStrategyProvider.get(), getMemberUiModelMapper() , rocketChatClientFactoryProvider.get(), getUserHelper());
      }

      /**
       * The seed provider must be assigned before the view factory is created, because the factory
       * keeps the provider reference it is given. Swapping these lines would hand it null.
       */
      private void initialize(final MembersFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        // DoubleCheck memoizes the view, so repeated get() calls in this subcomponent return the
        // one instance derived from the seeded fragment.
        this.membersViewProvider = DoubleCheck.provider(MembersFragmentModule_MembersViewFactory.create(builder.membersFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(MembersFragment fragment) {
        injectMembersFragment(fragment);
      }

      /**
       * Each injection builds a new presenter. The analytics manager comes from the root component
       * and is not created here.
       */
      private MembersFragment injectMembersFragment(MembersFragment instance) {
        MembersFragment_MembersInjector.injectPresenter(instance, getMembersPresenter());
        MembersFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }

    }

    /**
     * Collects the inputs for MembersFragmentSubcomponentImpl. Only the fragment is required; the
     * module may be left unset.
     */
    private final class MembersFragmentSubcomponentBuilder
        extends MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder {
      private MembersFragmentModule membersFragmentModule;

      private MembersFragment seedInstance;

      @Override
      public MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent build() {
        // When no module is supplied, a default one is created, so build() never fails for want of
        // a module.
        if (membersFragmentModule == null) {
          this.membersFragmentModule = new MembersFragmentModule();
        }
        // The seed instance has no default, so calling build() before seedInstance() fails here
        // instead of later inside a factory.
        if (seedInstance == null) {
          throw new IllegalStateException(MembersFragment.class.getCanonicalName() + " must be set");
        }
        return new MembersFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MembersFragment fragment) {
        // A null fragment is rejected at once, so the null check in build() only catches the case
        // where seedInstance was never called.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Same structure as the members subcomponent, but the presenter needs no permissions or role
     * helpers.
     */
    private final class InviteUsersFragmentSubcomponentImpl
        implements InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent {
      private Provider<InviteUsersFragment> seedInstanceProvider;

      private Provider<InviteUsersView> inviteUsersViewProvider;

      private InviteUsersFragmentSubcomponentImpl(InviteUsersFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private MemberUiModelMapper getMemberUiModelMapper() {
        return new MemberUiModelMapper(getGetCurrentServerInteractor() , getGetSettingsInteractor() , getNamedString() , provideTokenRepositoryProvider.get());
      }

      private InviteUsersPresenter getInviteUsersPresenter() {
        return new InviteUsersPresenter(inviteUsersViewProvider.get(), getDatabaseManager() , getNamedString() , provideCancelStrategyProvider.get(), getMemberUiModelMapper() , rocketChatClientFactoryProvider.get());
      }

      /**
       * Same ordering rule as the members scope: the seed provider must exist before the view
       * factory that captures it.
       */
      private void initialize(final InviteUsersFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.inviteUsersViewProvider = DoubleCheck.provider(InviteUsersFragmentModule_InviteUsersViewFactory.create(builder.inviteUsersFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(InviteUsersFragment fragment) {
        injectInviteUsersFragment(fragment);
      }

      private InviteUsersFragment injectInviteUsersFragment(InviteUsersFragment instance) {
        InviteUsersFragment_MembersInjector.injectPresenter(instance, getInviteUsersPresenter());
        InviteUsersFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }

    }

    private final class InviteUsersFragmentSubcomponentBuilder
        extends InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent.Builder {
      private InviteUsersFragmentModule inviteUsersFragmentModule;

      private InviteUsersFragment seedInstance;

      @Override
      public InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent build(
          ) {
        if (inviteUsersFragmentModule == null) {
          this.inviteUsersFragmentModule = new InviteUsersFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(InviteUsersFragment.class.getCanonicalName() + " must be set");
        }
        return new InviteUsersFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(InviteUsersFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Unlike the members and invite scopes, this one keeps a memoized UiModelMapper that it reuses
     * across get() calls.
     */
    private final class MentionsFragmentSubcomponentImpl
        implements MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent {
      private Provider<MentionsFragment> seedInstanceProvider;

      private Provider<UiModelMapper> uiModelMapperProvider;

      private Provider<MentionsView> provideMentionsViewProvider;

      private MessageHelper_Factory messageHelperProvider;

      private UserHelper_Factory userHelperProvider;

      private MentionsFragmentSubcomponentImpl(MentionsFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private MentionsPresenter getMentionsPresenter() {
        return new MentionsPresenter(provideMentionsViewProvider.get(), getNamedString() , provideCancelStrategyProvider.get(), uiModelMapperProvider.get(), rocketChatClientFactoryProvider.get());
      }

      /**
       * Order matters here. Each factory stores the provider references it receives, so the
       * message and user helper factories must be assigned before UiModelMapper_Factory.create
       * reads them.
       */
      private void initialize(final MentionsFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.provideMentionsViewProvider = DoubleCheck.provider(MentionsFragmentModule_ProvideMentionsViewFactory.create(builder.mentionsFragmentModule, seedInstanceProvider));
        // Unscoped factory: each get() makes a new MessageHelper, although the memoized mapper
        // below asks for one only once.
        this.messageHelperProvider = MessageHelper_Factory.create(getSettingsInteractorProvider, getCurrentServerInteractorProvider);
        this.userHelperProvider = UserHelper_Factory.create(provideLocalRepositoryProvider, getCurrentServerInteractorProvider, provideSettingsRepositoryProvider);
        // DoubleCheck keeps a single mapper per subcomponent. Its other inputs come from the root
        // component's providers.
        this.uiModelMapperProvider = DoubleCheck.provider(UiModelMapper_Factory.create(provideContextProvider, provideMessageParserProvider, provideDatabaseManagerProvider, messageHelperProvider, userHelperProvider, provideTokenRepositoryProvider, getCurrentServerInteractorProvider, getSettingsInteractorProvider, provideLocalRepositoryProvider, connectionManagerFactoryProvider));
      }

      @Override
      public void inject(MentionsFragment fragment) {
        injectMentionsFragment(fragment);
      }

      /**
       * A fresh presenter per injection, but the mapper inside it is the subcomponent's single
       * memoized instance.
       */
      private MentionsFragment injectMentionsFragment(MentionsFragment instance) {
        MentionsFragment_MembersInjector.injectPresenter(instance, getMentionsPresenter());
        MentionsFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }

    }

    private final class MentionsFragmentSubcomponentBuilder
        extends MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent.Builder {
      private MentionsFragmentModule mentionsFragmentModule;

      private MentionsFragment seedInstance;

      @Override
      public MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent build(
          ) {
        if (mentionsFragmentModule == null) {
          this.mentionsFragmentModule = new MentionsFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(MentionsFragment.class.getCanonicalName() + " must be set");
        }
        return new MentionsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MentionsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Mirrors the mentions subcomponent: it has its own memoized UiModelMapper, which is separate
     * from the one in the mentions scope.
     */
    private final class PinnedMessagesFragmentSubcomponentImpl
        implements PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent {
      private Provider<PinnedMessagesFragment> seedInstanceProvider;

      private Provider<PinnedMessagesView> providePinnedMessagesViewProvider;

      private Provider<UiModelMapper> uiModelMapperProvider;

      private MessageHelper_Factory messageHelperProvider;

      private UserHelper_Factory userHelperProvider;

      private PinnedMessagesFragmentSubcomponentImpl(PinnedMessagesFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * The seed provider comes first, and the helper factories come before the mapper, for the
       * same capture-at-create reason as in the mentions scope.
       */
      private void initialize(final PinnedMessagesFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.providePinnedMessagesViewProvider = DoubleCheck.provider(PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory.create(builder.pinnedMessagesFragmentModule, seedInstanceProvider));
        this.messageHelperProvider = MessageHelper_Factory.create(getSettingsInteractorProvider, getCurrentServerInteractorProvider);
        this.userHelperProvider = UserHelper_Factory.create(provideLocalRepositoryProvider, getCurrentServerInteractorProvider, provideSettingsRepositoryProvider);
        this.uiModelMapperProvider = DoubleCheck.provider(UiModelMapper_Factory.create(provideContextProvider, provideMessageParserProvider, provideDatabaseManagerProvider, messageHelperProvider, userHelperProvider, provideTokenRepositoryProvider, getCurrentServerInteractorProvider, getSettingsInteractorProvider, provideLocalRepositoryProvider, connectionManagerFactoryProvider));
      }

      @Override
      public void inject(PinnedMessagesFragment fragment) {
        injectPinnedMessagesFragment(fragment);
      }

      private PinnedMessagesFragment injectPinnedMessagesFragment(PinnedMessagesFragment instance) {
        PinnedMessagesFragment_MembersInjector.injectPresenter(instance, getPinnedMessagesPresenter());
        PinnedMessagesFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }

    }

    /**
     * Module and seed rules match the other fragment builders: the module defaults to a new
     * instance, and a missing fragment throws IllegalStateException.
     */
    private final class PinnedMessagesFragmentSubcomponentBuilder
        extends PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder {
      private PinnedMessagesFragmentModule pinnedMessagesFragmentModule;

      private PinnedMessagesFragment seedInstance;

      @Override
      public PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent build(
          ) {
        if (pinnedMessagesFragmentModule == null) {
          this.pinnedMessagesFragmentModule = new PinnedMessagesFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(PinnedMessagesFragment.class.getCanonicalName() + " must be set");
        }
        return new PinnedMessagesFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PinnedMessagesFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }
  }
}
