package digital.iph.colmena.chat.rocket.android.dagger;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.work.Worker;

import chat.rocket.android.analytics.GoogleAnalyticsForFirebase;
import chat.rocket.android.draw.main.ui.DrawingActivity;
import chat.rocket.android.helper.MessageParser;
import chat.rocket.android.push.GroupedPush;
import chat.rocket.android.push.PushManager;
import chat.rocket.android.server.domain.AnalyticsTrackingInteractor_Factory;
import chat.rocket.android.server.domain.AnalyticsTrackingRepository;
import chat.rocket.android.server.domain.BasicAuthRepository;
import chat.rocket.android.server.domain.GetAccountsInteractor;
import chat.rocket.android.server.domain.GetAccountsInteractor_Factory;
import chat.rocket.android.server.domain.PermissionsRepository;
import chat.rocket.android.server.domain.SortingAndGroupingRepository;
import chat.rocket.android.server.domain.UsersRepository;
import chat.rocket.android.server.infrastructure.CurrentLanguageRepository;
import chat.rocket.common.util.PlatformLogger;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.analytics.AnswersAnalytics;
import digital.iph.colmena.chat.rocket.android.app.AppLifecycleObserver;
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.service.MessageService;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindAuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChangeServerActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindDrawingActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindMainActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindMessageInfoActiviy;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindVideoConferenceActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideConnectingServerRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideCurrentServerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideJobSchedulerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideJobSchedulerInteractorFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMessageParserFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMessageRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMessagesSharedPreferencesFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideNotificationManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideSendMessageJobFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.ReceiverBuilder_BindDeleteReceiver;
import digital.iph.colmena.chat.rocket.android.dagger.module.ServiceBuilder_BindGcmListenerService;
import digital.iph.colmena.chat.rocket.android.dagger.module.ServiceBuilder_BindMessageService;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.dynamiclinks.DynamicLinksForFirebase;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;
import digital.iph.colmena.chat.rocket.android.push.DeleteReceiver;
import digital.iph.colmena.chat.rocket.android.push.FirebaseMessagingService;
import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetBasicAuthInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.JobSchedulerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.MessagesRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveBasicAuthInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;
import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity;
import digital.iph.colmena.chat.rocket.android.util.BasicAuthenticatorInterceptor;
import digital.iph.colmena.chat.rocket.android.util.HttpLoggingInterceptor;
import digital.iph.colmena.chat.rocket.android.videoconference.ui.VideoConferenceActivity;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.noties.markwon.SpannableConfiguration;

/**
 * Dagger component for the whole application. Fields are filled once by initialize(builder) in the
 * constructor, and each getter below builds its object on demand from those fields.
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private GetAccountsInteractor_Factory getAccountsInteractorProvider;

  private GetCurrentServerInteractor_Factory getCurrentServerInteractorProvider;

  private GetSettingsInteractor_Factory getSettingsInteractorProvider;

  private GetBasicAuthInteractor_Factory getBasicAuthInteractorProvider;

  private GetAccountInteractor_Factory getAccountInteractorProvider;

  private SaveBasicAuthInteractor_Factory saveBasicAuthInteractorProvider;

  private AnalyticsTrackingInteractor_Factory analyticsTrackingInteractorProvider;

  private Provider<Application> applicationProvider;

  private Provider<BasicAuthenticatorInterceptor> provideBasicAuthenticatorInterceptorProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Application application;

  private Provider<GoogleAnalyticsForFirebase> provideGoogleAnalyticsForFirebaseProvider;

  private Provider<DynamicLinksForFirebase> provideDynamicLinkForFirebaseProvider;

  private Provider<AnswersAnalytics> provideAnswersAnalyticsProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<AnalyticsTrackingRepository> provideAnalyticsTrackingRepositoryProvider;

  private Provider<CurrentLanguageRepository> provideCurrentLanguageRepositoryProvider;

  private Provider<BasicAuthRepository> provideBasicAuthRepositoryProvider;

  private Provider<UsersRepository> provideUserRepositoryProvider;

  private Provider<AccountsRepository> provideAccountsRepositoryProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<SortingAndGroupingRepository> provideSortingAndGroupingRepositoryProvider;

  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private Provider<SpannableConfiguration> provideConfigurationProvider;

  private Provider<DraweeConfig> provideDraweeConfigProvider;

  private Provider<ImagePipelineConfig> provideImagePipelineConfigProvider;

  private Provider<Context> provideContextProvider;

  private AppModule_ProvideNotificationManagerFactory provideNotificationManagerProvider;

  private Provider<DatabaseManagerFactory> databaseManagerFactoryProvider;

  private AppModule_ProvideDatabaseManagerFactory provideDatabaseManagerProvider;

  private Provider<PermissionsRepository> providePermissionsRepositoryProvider;

  private Provider<CurrentServerRepository> provideCurrentServerRepositoryProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private Provider<PlatformLogger> providePlatformLoggerProvider;

  private Provider<GroupedPush> provideGroupedPushProvider;

  private Provider<PushManager> providePushManagerProvider;

  private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private Provider<RocketChatClientFactory> rocketChatClientFactoryProvider;

  private AppModule_ProvideCurrentServerFactory provideCurrentServerProvider;

  private Provider<ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder> authenticationActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder> chatRoomActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent.Builder> changeServerActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent.Builder> messageInfoActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent.Builder> drawingActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent.Builder> videoConferenceActivitySubcomponentBuilderProvider;

  private Provider<ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent.Builder> firebaseMessagingServiceSubcomponentBuilderProvider;

  private Provider<ServiceBuilder_BindMessageService.MessageServiceSubcomponent.Builder> messageServiceSubcomponentBuilderProvider;

  private Provider<ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent.Builder> deleteReceiverSubcomponentBuilderProvider;

  private AppModule_ProvideMessageParserFactory provideMessageParserProvider;

  /**
   * Private, so the component is only created through builder(). Every field must be set by
   * initialize before any getter runs, because the getters read the fields without null checks.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new interactor on each call. It reads the current-server repository when called, not
   * when the component is built.
   */
  private GetCurrentServerInteractor getGetCurrentServerInteractor() {
    return new GetCurrentServerInteractor(provideCurrentServerRepositoryProvider.get());
  }

  /**
   * The current server string is worked out again on every call. Callers such as the lifecycle
   * observer and the database manager get whatever server is current at that moment.
   */
  private String getNamedString() {
    return appModule.provideCurrentServer(getGetCurrentServerInteractor());
  }

  /**
   * The server string is evaluated first, as the first argument. The client factory and connection
   * manager factory follow in the order the constructor expects.
   */
  private AppLifecycleObserver getAppLifecycleObserver() {
    return new AppLifecycleObserver(
        getNamedString(),
        rocketChatClientFactoryProvider.get(),
        connectionManagerFactoryProvider.get());
  }

  /**
   * Maps each activity class to the builder of its subcomponent. The expected size of 7 matches
   * the seven puts, so adding an activity means adding a put and raising this number. The raw
   * Provider casts are needed because each builder provider has its own concrete type, while the
   * map value is the generic factory type.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Activity>,
            Provider<AndroidInjector.Factory<? extends Activity>>>
        newMapBuilder(7)
            .put(AuthenticationActivity.class, (Provider) authenticationActivitySubcomponentBuilderProvider)
            .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
            .put(ChatRoomActivity.class, (Provider) chatRoomActivitySubcomponentBuilderProvider)
            .put(ChangeServerActivity.class, (Provider) changeServerActivitySubcomponentBuilderProvider)
            .put(MessageInfoActivity.class, (Provider) messageInfoActivitySubcomponentBuilderProvider)
            .put(DrawingActivity.class, (Provider) drawingActivitySubcomponentBuilderProvider)
            .put(VideoConferenceActivity.class, (Provider) videoConferenceActivitySubcomponentBuilderProvider)
            .build();
  }

  /**
   * A new dispatching injector is built on each call. Only the seven activity classes in the map
   * can be injected through it.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Same pattern for services, with two entries, so the size given is 2.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    return MapBuilder.<Class<? extends Service>,
            Provider<AndroidInjector.Factory<? extends Service>>>
        newMapBuilder(2)
            .put(FirebaseMessagingService.class, (Provider) firebaseMessagingServiceSubcomponentBuilderProvider)
            .put(MessageService.class, (Provider) messageServiceSubcomponentBuilderProvider)
            .build();
  }

  /**
   * A service not listed in the map above has no factory in this injector.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf2());
  }

  /**
   * DeleteReceiver is the only receiver, so an immutable single-entry map is used. A second
   * receiver would require switching to a map builder.
   */
  private Map<Class<? extends BroadcastReceiver>,
          Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
      getMapOfClassOfAndProviderOfFactoryOf3() {
    return Collections
        .<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
            singletonMap(DeleteReceiver.class, (Provider) deleteReceiverSubcomponentBuilderProvider);
  }

  /**
   * Dispatches injection only for DeleteReceiver.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf3());
  }

  /**
   * The worker map is empty, so this injector has no factory for any Worker. A request to inject a
   * Worker through it finds nothing to dispatch to.
   */
  private DispatchingAndroidInjector<Worker> getDispatchingAndroidInjectorOfWorker() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections
            .<Class<? extends Worker>, Provider<AndroidInjector.Factory<? extends Worker>>>emptyMap());
  }

  /**
   * Creates a new interactor on each call, backed by the shared settings repository provider.
   */
  private GetSettingsInteractor getGetSettingsInteractor() {
    return new GetSettingsInteractor(provideSettingsRepositoryProvider.get());
  }

  /**
   * Writes go to the same current-server repository that getGetCurrentServerInteractor reads. A
   * saved server is therefore seen by later calls to getNamedString.
   */
  private SaveCurrentServerInteractor getSaveCurrentServerInteractor() {
    return new SaveCurrentServerInteractor(provideCurrentServerRepositoryProvider.get());
  }

  /**
   * Uses the same accounts repository as getGetAccountsInteractor, so saved accounts are visible
   * to that reader.
   */
  private SaveAccountInteractor getSaveAccountInteractor() {
    return new SaveAccountInteractor(provideAccountsRepositoryProvider.get());
  }

  /**
   * Preferences for messages are obtained from the module with the application each time. This
   * method keeps no copy.
   */
  private SharedPreferences getForMessagesSharedPreferences() {
    return AppModule_ProvideMessagesSharedPreferencesFactory.proxyProvideMessagesSharedPreferences(
        appModule, application);
  }

  private GetAccountsInteractor getGetAccountsInteractor() {
    return new GetAccountsInteractor(provideAccountsRepositoryProvider.get());
  }

  /**
   * A separate CurrentServerRepository built from the general shared preferences. It is distinct
   * from provideCurrentServerRepositoryProvider, so values saved here are not read by
   * getGetCurrentServerInteractor.
   */
  private CurrentServerRepository getForAuthenticationCurrentServerRepository() {
    return AppModule_ProvideConnectingServerRepositoryFactory.proxyProvideConnectingServerRepository(
        appModule, provideSharedPreferencesProvider.get());
  }

  /**
   * The database manager is tied to the server string current at call time. This method does not
   * cache it, so two calls made after a server change receive different server names.
   */
  private DatabaseManager getDatabaseManager() {
    return AppModule_ProvideDatabaseManagerFactory.proxyProvideDatabaseManager(
        appModule,
        databaseManagerFactoryProvider.get(),
        getNamedString());
  }

  /**
   * Bound to the database manager created for this call, and so to the server current at that
   * moment.
   */
  private MessagesRepository getMessagesRepository() {
    return AppModule_ProvideMessageRepositoryFactory.proxyProvideMessageRepository(
        appModule, getDatabaseManager());
  }

  /**
   * Obtained from the module with the application on each call.
   */
  private JobScheduler getJobScheduler() {
    return AppModule_ProvideJobSchedulerFactory.proxyProvideJobScheduler(appModule, application);
  }

  /**
   * The job description for sending messages, obtained from the module with the application on
   * each call.
   */
  private JobInfo getJobInfo() {
    return AppModule_ProvideSendMessageJobFactory.proxyProvideSendMessageJob(appModule, application);
  }

  /**
   * The job scheduler and job info are fetched first, in that order, and passed together to the
   * module.
   */
  private JobSchedulerInteractor getJobSchedulerInteractor() {
    return AppModule_ProvideJobSchedulerInteractorFactory.proxyProvideJobSchedulerInteractor(
        appModule, getJobScheduler(), getJobInfo());
  }

  /**
   * Argument order follows the module method: application, markdown configuration, current-server
   * interactor, then settings interactor. Both interactors are fresh instances for this parser.
   */
  private MessageParser getMessageParser() {
    return AppModule_ProvideMessageParserFactory.proxyProvideMessageParser(appModule,
        application,
        provideConfigurationProvider.get(),
        getGetCurrentServerInteractor(),
        getGetSettingsInteractor());
  }

}
