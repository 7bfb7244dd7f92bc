package digital.iph.colmena.chat.rocket.android.dagger;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentProvider_ProvideMessageInfoFragment;
import chat.rocket.android.chatinformation.presentation.MessageInfoView;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.draw.main.di.DrawModule;
import chat.rocket.android.draw.main.di.DrawModule_ProvideCancelStrategyFactory;
import chat.rocket.android.draw.main.di.DrawModule_ProvideJobFactory;
import chat.rocket.android.draw.main.di.DrawModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.draw.main.di.DrawModule_ProvideMainViewFactory;
import chat.rocket.android.draw.main.presenter.DrawPresenter;
import chat.rocket.android.draw.main.presenter.DrawView;
import chat.rocket.android.draw.main.ui.DrawingActivity;
import chat.rocket.android.draw.main.ui.DrawingActivity_MembersInjector;
import chat.rocket.android.helper.MessageHelper_Factory;
import chat.rocket.android.push.GroupedPush;
import chat.rocket.android.push.PushManager;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.ColmenaApplication_MembersInjector;
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoActivity;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoActivity_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoFragment;
import digital.iph.colmena.chat.rocket.android.chatroom.service.MessageService;
import digital.iph.colmena.chat.rocket.android.chatroom.service.MessageService_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindDrawingActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindMessageInfoActiviy;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindVideoConferenceActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ReceiverBuilder_BindDeleteReceiver;
import digital.iph.colmena.chat.rocket.android.dagger.module.ServiceBuilder_BindGcmListenerService;
import digital.iph.colmena.chat.rocket.android.dagger.module.ServiceBuilder_BindMessageService;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.push.DeleteReceiver;
import digital.iph.colmena.chat.rocket.android.push.DeleteReceiver_MembersInjector;
import digital.iph.colmena.chat.rocket.android.push.FirebaseMessagingService;
import digital.iph.colmena.chat.rocket.android.push.FirebaseMessagingService_MembersInjector;
import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;
import digital.iph.colmena.chat.rocket.android.videoconference.di.VideoConferenceModule;
import digital.iph.colmena.chat.rocket.android.videoconference.di.VideoConferenceModule_ProvideCancelStrategyFactory;
import digital.iph.colmena.chat.rocket.android.videoconference.di.VideoConferenceModule_ProvideJobFactory;
import digital.iph.colmena.chat.rocket.android.videoconference.di.VideoConferenceModule_ProvideLifecycleOwnerFactory;
import digital.iph.colmena.chat.rocket.android.videoconference.di.VideoConferenceModule_ProvideVideoConferenceViewFactory;
import digital.iph.colmena.chat.rocket.android.videoconference.presenter.JitsiVideoConferenceView;
import digital.iph.colmena.chat.rocket.android.videoconference.presenter.VideoConferencePresenter;
import digital.iph.colmena.chat.rocket.android.videoconference.ui.VideoConferenceActivity;
import digital.iph.colmena.chat.rocket.android.videoconference.ui.VideoConferenceActivity_MembersInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.Job;

/**
 * Root component. The nested subcomponent classes are inner (non-static) classes, so they read the
 * provider fields below directly. Whatever those providers hand out is what every activity,
 * service and receiver injected through this component receives.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Read without a null check by inject methods here and in the subcomponents, so each provider
   * field must be assigned before any inject call. A null field fails with NullPointerException at
   * injection time.
   */
  private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private Provider<DatabaseManagerFactory> databaseManagerFactoryProvider;

  private Provider<AccountsRepository> provideAccountsRepositoryProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<CurrentServerRepository> provideCurrentServerRepositoryProvider;

  private Provider<DraweeConfig> provideDraweeConfigProvider;

  private Provider<GroupedPush> provideGroupedPushProvider;

  private Provider<ImagePipelineConfig> provideImagePipelineConfigProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private Provider<PushManager> providePushManagerProvider;

  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private Provider<RocketChatClientFactory> rocketChatClientFactoryProvider;

  @Override
  public void inject(ColmenaApplication application) {
    injectColmenaApplication(application);
  }

  @Override
  public void inject(MessageService service) {
    injectMessageService(service);
  }

  /**
   * Fills the application's members in the order listed and returns the same instance it was
   * given. The get* helpers are called once per injection, while the provider fields return
   * whatever their providers hand out.
   */
  private ColmenaApplication injectColmenaApplication(ColmenaApplication application) {
    ColmenaApplication_MembersInjector.injectAppLifecycleObserver(application, getAppLifecycleObserver());
    ColmenaApplication_MembersInjector.injectActivityDispatchingAndroidInjector(application, getDispatchingAndroidInjectorOfActivity());
    ColmenaApplication_MembersInjector.injectServiceDispatchingAndroidInjector(application, getDispatchingAndroidInjectorOfService());
    ColmenaApplication_MembersInjector.injectBroadcastReceiverInjector(application, getDispatchingAndroidInjectorOfBroadcastReceiver());
    ColmenaApplication_MembersInjector.injectWorkerInjector(application, getDispatchingAndroidInjectorOfWorker());
    ColmenaApplication_MembersInjector.injectImagePipelineConfig(application, provideImagePipelineConfigProvider.get());
    ColmenaApplication_MembersInjector.injectDraweeConfig(application, provideDraweeConfigProvider.get());
    ColmenaApplication_MembersInjector.injectGetCurrentServerInteractor(application, getGetCurrentServerInteractor());
    ColmenaApplication_MembersInjector.injectSettingsInteractor(application, getGetSettingsInteractor());
    ColmenaApplication_MembersInjector.injectTokenRepository(application, provideTokenRepositoryProvider.get());
    ColmenaApplication_MembersInjector.injectSaveCurrentServer(application, getSaveCurrentServerInteractor());
    ColmenaApplication_MembersInjector.injectSaveAccountInteractor(application, getSaveAccountInteractor());
    ColmenaApplication_MembersInjector.injectLocalRepository(application, provideLocalRepositoryProvider.get());
    ColmenaApplication_MembersInjector.injectAccountRepository(application, provideAccountsRepositoryProvider.get());
    ColmenaApplication_MembersInjector.injectFactory(application, rocketChatClientFactoryProvider.get());
    ColmenaApplication_MembersInjector.injectDbManagerFactory(application, databaseManagerFactoryProvider.get());
    ColmenaApplication_MembersInjector.injectConnectionManagerFactory(application, connectionManagerFactoryProvider.get());
    ColmenaApplication_MembersInjector.injectMessagesPrefs(application, getForMessagesSharedPreferences());
    return application;
  }

  /**
   * This and MessageServiceSubcomponentImpl.injectMessageService set the same three members. Keep
   * them in step, or a MessageService injected by one path ends up with different fields than one
   * injected by the other.
   */
  private MessageService injectMessageService(MessageService service) {
    MessageService_MembersInjector.injectFactory(service, connectionManagerFactoryProvider.get());
    MessageService_MembersInjector.injectDbFactory(service, databaseManagerFactoryProvider.get());
    MessageService_MembersInjector.injectGetAccountsInteractor(service, getGetAccountsInteractor());
    return service;
  }

  /**
   * Per-activity graph for VideoConferenceActivity. Providers wrapped in DoubleCheck hold one
   * instance for the life of this subcomponent, so the view, lifecycle owner, job and cancel
   * strategy are created at most once per activity.
   */
  private final class VideoConferenceActivitySubcomponentImpl
      implements ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent {
    private Provider<CancelStrategy> provideCancelStrategyProvider;

    private Provider<Job> provideJobProvider;

    private Provider<LifecycleOwner> provideLifecycleOwnerProvider;

    private Provider<JitsiVideoConferenceView> provideVideoConferenceViewProvider;

    private Provider<VideoConferenceActivity> seedInstanceProvider;

    private VideoConferenceActivitySubcomponentImpl(VideoConferenceActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Builds a new presenter on every call. Its view and cancel strategy come from the memoized
     * providers, so two presenters from one subcomponent would share them.
     */
    private VideoConferencePresenter getVideoConferencePresenter() {
      return new VideoConferencePresenter(provideVideoConferenceViewProvider.get(), provideCancelStrategyProvider.get(), provideCurrentServerRepositoryProvider.get(), connectionManagerFactoryProvider.get(), getGetSettingsInteractor(), provideAnalyticsManagerProvider.get());
    }

    /**
     * Order matters. The cancel strategy provider captures the lifecycle owner and job providers
     * by reference when it is created. If it were assigned before them, it would capture null and
     * fail on its first get().
     */
    private void initialize(final VideoConferenceActivitySubcomponentBuilder builder) {
      // Wraps the activity passed to the builder so the module factories can take it as a
      // Provider. The builder has already rejected null.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.provideVideoConferenceViewProvider = DoubleCheck.provider(VideoConferenceModule_ProvideVideoConferenceViewFactory.create(builder.videoConferenceModule, seedInstanceProvider));
      this.provideLifecycleOwnerProvider = DoubleCheck.provider(VideoConferenceModule_ProvideLifecycleOwnerFactory.create(builder.videoConferenceModule, seedInstanceProvider));
      this.provideJobProvider = DoubleCheck.provider(VideoConferenceModule_ProvideJobFactory.create(builder.videoConferenceModule));
      this.provideCancelStrategyProvider = DoubleCheck.provider(VideoConferenceModule_ProvideCancelStrategyFactory.create(builder.videoConferenceModule, provideLifecycleOwnerProvider, provideJobProvider));
    }

    @Override
    public void inject(VideoConferenceActivity activity) {
      injectVideoConferenceActivity(activity);
    }

    private VideoConferenceActivity injectVideoConferenceActivity(VideoConferenceActivity instance) {
      VideoConferenceActivity_MembersInjector.injectPresenter(instance, getVideoConferencePresenter());
      return instance;
    }
  }

  /**
   * build() fails with IllegalStateException unless seedInstance was called. The module is
   * optional and defaults to a new VideoConferenceModule.
   */
  private final class VideoConferenceActivitySubcomponentBuilder
      extends ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent.Builder {
    private VideoConferenceActivity seedInstance;

    private VideoConferenceModule videoConferenceModule;

    @Override
    public ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent build() {
      if (videoConferenceModule == null) {
        this.videoConferenceModule = new VideoConferenceModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(VideoConferenceActivity.class.getCanonicalName() + " must be set");
      }
      return new VideoConferenceActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoConferenceActivity activity) {
      // A null activity is rejected here with NullPointerException instead of surfacing later in
      // build().
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Unlike the video conference graph, nothing here is memoized. Each getDrawPresenter call builds
   * a new view, lifecycle owner, job and cancel strategy. inject calls it once, so each
   * DrawingActivity gets exactly one presenter.
   */
  private final class DrawingActivitySubcomponentImpl
      implements ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent {
    private DrawModule drawModule;

    private DrawingActivity seedInstance;

    private DrawingActivitySubcomponentImpl(DrawingActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The map is empty, so this injector has no factory for any support Fragment. Injecting a
     * fragment hosted by DrawingActivity through it fails instead of doing nothing.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * Same as above, for framework fragments. Both injectors are required members of
     * DaggerAppCompatActivity and must be set even though no fragment bindings exist.
     */
    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    private DrawView getDrawView() {
      return DrawModule_ProvideMainViewFactory.proxyProvideMainView(drawModule, seedInstance);
    }

    private LifecycleOwner getLifecycleOwner() {
      return DrawModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(drawModule, seedInstance);
    }

    /**
     * The lifecycle owner and job are created fresh for this strategy and shared with nothing else
     * in this subcomponent.
     */
    private CancelStrategy getCancelStrategy() {
      return DrawModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(drawModule, getLifecycleOwner(), DrawModule_ProvideJobFactory.proxyProvideJob(drawModule));
    }

    private DrawPresenter getDrawPresenter() {
      return new DrawPresenter(getDrawView(), getCancelStrategy());
    }

    /**
     * Copies the builder's values as they are at build time. Later changes to the builder do not
     * reach this subcomponent.
     */
    private void initialize(final DrawingActivitySubcomponentBuilder builder) {
      this.drawModule = builder.drawModule;
      this.seedInstance = builder.seedInstance;
    }

    @Override
    public void inject(DrawingActivity activity) {
      injectDrawingActivity(activity);
    }

    private DrawingActivity injectDrawingActivity(DrawingActivity instance) {
      // Both fragment injectors are set before the presenter. The order among the three calls does
      // not change the values injected.
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      DrawingActivity_MembersInjector.injectPresenter(instance, getDrawPresenter());
      return instance;
    }
  }

  /**
   * Same contract as the video conference builder. A missing DrawModule defaults to a new
   * instance, and a missing seedInstance makes build() throw IllegalStateException.
   */
  private final class DrawingActivitySubcomponentBuilder
      extends ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent.Builder {
    private DrawModule drawModule;

    private DrawingActivity seedInstance;

    @Override
    public ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent build() {
      if (drawModule == null) {
        this.drawModule = new DrawModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(DrawingActivity.class.getCanonicalName() + " must be set");
      }
      return new DrawingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrawingActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Graph for MessageInfoActivity. Its only job is to give the activity a fragment injector that
   * knows how to build MessageInfoFragment subcomponents.
   */
  private final class MessageInfoActivitySubcomponentImpl
      implements ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent {
    private Provider<MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent.Builder> messageInfoFragmentSubcomponentBuilderProvider;

    private MessageInfoActivitySubcomponentImpl(MessageInfoActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The map has exactly one key, MessageInfoFragment.class. Any other fragment class hosted by
     * this activity has no factory in the resulting injector. Adding a fragment means adding an
     * entry here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The builder provider is widened to the map's value type through a raw Provider
      return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(MessageInfoFragment.class, (Provider) messageInfoFragmentSubcomponentBuilderProvider);
    }

    /**
     * Builds a new injector, and a new map, on every call. inject calls it once per activity.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The provider returns a new builder on every get(), so each MessageInfoFragment gets its own
     * subcomponent. Nothing is shared between two fragments through this provider.
     */
    private void initialize(final MessageInfoActivitySubcomponentBuilder builder) {
      this.messageInfoFragmentSubcomponentBuilderProvider = new Provider<MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent.Builder>() {
        @Override
        public MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent.Builder get() {
          return new MessageInfoFragmentSubcomponentBuilder();
        }
      };
    }

    @Override
    public void inject(MessageInfoActivity activity) {
      injectMessageInfoActivity(activity);
    }

    /**
     * The activity receives only the fragment injector. Everything the fragment needs is resolved
     * later, when the fragment injects itself.
     */
    private MessageInfoActivity injectMessageInfoActivity(MessageInfoActivity instance) {
      MessageInfoActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Per-fragment graph for MessageInfoFragment. Its providers belong to one fragment instance.
     */
    private final class MessageInfoFragmentSubcomponentImpl
        implements MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent {
      private MessageHelper_Factory messageHelperProvider;

      private Provider<MessageInfoView> messageInfoViewProvider;

      private Provider<CancelStrategy> provideCancelStrategyProvider;

      private Provider<Job> provideJobProvider;

      private Provider<LifecycleOwner> provideLifecycleOwnerProvider;

      private Provider<MessageInfoFragment> seedInstanceProvider;

      private Provider<UiModelMapper> uiModelMapperProvider;
    }
  }

  /**
   * The builder is accepted but nothing is read from it. All members come from the root
   * component's providers.
   */
  private final class MessageServiceSubcomponentImpl implements ServiceBuilder_BindMessageService.MessageServiceSubcomponent {
    private MessageServiceSubcomponentImpl(MessageServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MessageService service) {
      injectMessageService(service);
    }

    private MessageService injectMessageService(MessageService instance) {
      MessageService_MembersInjector.injectFactory(instance, connectionManagerFactoryProvider.get());
      MessageService_MembersInjector.injectDbFactory(instance, databaseManagerFactoryProvider.get());
      MessageService_MembersInjector.injectGetAccountsInteractor(instance, getGetAccountsInteractor());
      return instance;
    }
  }

  /**
   * build() throws IllegalStateException unless seedInstance was called with a non-null service,
   * although the service itself is not stored in the subcomponent.
   */
  private final class MessageServiceSubcomponentBuilder
      extends ServiceBuilder_BindMessageService.MessageServiceSubcomponent.Builder {
    private MessageService seedInstance;

    @Override
    public ServiceBuilder_BindMessageService.MessageServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageService.class.getCanonicalName() + " must be set");
      }
      return new MessageServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  /**
   * Holds no state of its own. The push manager comes from the root provider each time inject
   * runs.
   */
  private final class FirebaseMessagingServiceSubcomponentImpl implements ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent {
    private FirebaseMessagingServiceSubcomponentImpl(FirebaseMessagingServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(FirebaseMessagingService service) {
      injectFirebaseMessagingService(service);
    }

    private FirebaseMessagingService injectFirebaseMessagingService(FirebaseMessagingService instance) {
      FirebaseMessagingService_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
      return instance;
    }
  }

  /**
   * seedInstance must be called with a non-null service before build(). Null is rejected with
   * NullPointerException and a missing call with IllegalStateException.
   */
  private final class FirebaseMessagingServiceSubcomponentBuilder
      extends ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent.Builder {
    private FirebaseMessagingService seedInstance;

    @Override
    public ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FirebaseMessagingService.class.getCanonicalName() + " must be set");
      }
      return new FirebaseMessagingServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FirebaseMessagingService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  /**
   * Holds no state of its own. The grouped pushes come from the root provider each time inject
   * runs.
   */
  private final class DeleteReceiverSubcomponentImpl implements ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent {
    private DeleteReceiverSubcomponentImpl(DeleteReceiverSubcomponentBuilder builder) {
    }

    @Override
    public void inject(DeleteReceiver receiver) {
      injectDeleteReceiver(receiver);
    }

    private DeleteReceiver injectDeleteReceiver(DeleteReceiver instance) {
      DeleteReceiver_MembersInjector.injectGroupedPushes(instance, provideGroupedPushProvider.get());
      return instance;
    }
  }

  /**
   * Same rule as the other builders. A null receiver throws NullPointerException in seedInstance,
   * and build() without seedInstance throws IllegalStateException.
   */
  private final class DeleteReceiverSubcomponentBuilder
      extends ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent.Builder {
    private DeleteReceiver seedInstance;

    @Override
    public ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeleteReceiver.class.getCanonicalName() + " must be set");
      }
      return new DeleteReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeleteReceiver receiver) {
      this.seedInstance = Preconditions.checkNotNull(receiver);
    }
  }
}
