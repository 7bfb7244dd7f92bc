package digital.iph.colmena.chat.rocket.android.dagger;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import chat.rocket.android.analytics.GoogleAnalyticsForFirebase;
import chat.rocket.android.push.GroupedPush;
import chat.rocket.android.push.PushManager;
import chat.rocket.android.server.domain.AnalyticsTrackingInteractor_Factory;
import chat.rocket.android.server.domain.AnalyticsTrackingRepository;
import chat.rocket.android.server.domain.BasicAuthRepository;
import chat.rocket.android.server.domain.GetAccountsInteractor_Factory;
import chat.rocket.android.server.domain.PermissionsRepository;
import chat.rocket.android.server.domain.SortingAndGroupingRepository;
import chat.rocket.android.server.domain.UsersRepository;
import chat.rocket.android.server.infrastructure.CurrentLanguageRepository;
import chat.rocket.common.util.PlatformLogger;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.moshi.Moshi;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.analytics.AnswersAnalytics;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindAuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChangeServerActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindDrawingActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindMainActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindMessageInfoActiviy;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindVideoConferenceActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideAccountsRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideAnalyticsManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideAnalyticsTrackingRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideAnswersAnalyticsFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideBasicAuthRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideBasicAuthenticatorInterceptorFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideConfigurationFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideContextFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideCurrentLanguageRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideCurrentServerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideCurrentServerRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDraweeConfigFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDynamicLinkForFirebaseFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideGoogleAnalyticsForFirebaseFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideGroupedPushFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideHttpLoggingInterceptorFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideImagePipelineConfigFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideLocalRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMessageParserFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMoshiFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideNotificationManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideOkHttpClientFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvidePermissionsRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvidePlatformLoggerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvidePushManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideSettingsRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideSharedPreferencesFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideSortingAndGroupingRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideTokenRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideUserRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.ReceiverBuilder_BindDeleteReceiver;
import digital.iph.colmena.chat.rocket.android.dagger.module.ServiceBuilder_BindGcmListenerService;
import digital.iph.colmena.chat.rocket.android.dagger.module.ServiceBuilder_BindMessageService;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory_Factory;
import digital.iph.colmena.chat.rocket.android.dynamiclinks.DynamicLinksForFirebase;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetBasicAuthInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveBasicAuthInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory_Factory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory_Factory;
import digital.iph.colmena.chat.rocket.android.util.BasicAuthenticatorInterceptor;
import digital.iph.colmena.chat.rocket.android.util.HttpLoggingInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.noties.markwon.SpannableConfiguration;

/**
 * Application-wide object graph behind AppComponent. A binding wrapped in DoubleCheck.provider is
 * built once, on its first get(), and that instance is kept for the life of this component. A
 * binding held as a bare factory calls its module method again on every get().
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private Application application;

  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<CurrentServerRepository> provideCurrentServerRepositoryProvider;

  /**
   * Held as the concrete factory type, not memoized, so each request asks the module for the
   * current server again.
   */
  private AppModule_ProvideCurrentServerFactory provideCurrentServerProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<PlatformLogger> providePlatformLoggerProvider;

  /**
   * Not memoized: every get() builds a new interactor, but all of them wrap the one memoized
   * CurrentServerRepository.
   */
  private GetCurrentServerInteractor_Factory getCurrentServerInteractorProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Provider<BasicAuthRepository> provideBasicAuthRepositoryProvider;

  private GetBasicAuthInteractor_Factory getBasicAuthInteractorProvider;

  private SaveBasicAuthInteractor_Factory saveBasicAuthInteractorProvider;

  private Provider<BasicAuthenticatorInterceptor> provideBasicAuthenticatorInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private Provider<RocketChatClientFactory> rocketChatClientFactoryProvider;

  private Provider<DatabaseManagerFactory> databaseManagerFactoryProvider;

  private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private Provider<Context> provideContextProvider;

  private Provider<ImagePipelineConfig> provideImagePipelineConfigProvider;

  private Provider<DraweeConfig> provideDraweeConfigProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<AccountsRepository> provideAccountsRepositoryProvider;

  private Provider<DynamicLinksForFirebase> provideDynamicLinkForFirebaseProvider;

  private Provider<PermissionsRepository> providePermissionsRepositoryProvider;

  private Provider<CurrentLanguageRepository> provideCurrentLanguageRepositoryProvider;

  private Provider<GroupedPush> provideGroupedPushProvider;

  private Provider<SortingAndGroupingRepository> provideSortingAndGroupingRepositoryProvider;

  /**
   * Not memoized, like the current server binding it depends on.
   */
  private AppModule_ProvideDatabaseManagerFactory provideDatabaseManagerProvider;

  private Provider<AnalyticsTrackingRepository> provideAnalyticsTrackingRepositoryProvider;

  private AnalyticsTrackingInteractor_Factory analyticsTrackingInteractorProvider;

  private GetAccountsInteractor_Factory getAccountsInteractorProvider;

  private Provider<AnswersAnalytics> provideAnswersAnalyticsProvider;

  private Provider<GoogleAnalyticsForFirebase> provideGoogleAnalyticsForFirebaseProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<UsersRepository> provideUserRepositoryProvider;

  private Provider<SpannableConfiguration> provideConfigurationProvider;

  private GetSettingsInteractor_Factory getSettingsInteractorProvider;

  private AppModule_ProvideMessageParserFactory provideMessageParserProvider;

  private AppModule_ProvideNotificationManagerFactory provideNotificationManagerProvider;

  private GetAccountInteractor_Factory getAccountInteractorProvider;

  private Provider<PushManager> providePushManagerProvider;

  private Provider<ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder> authenticationActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder> chatRoomActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent.Builder> changeServerActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent.Builder> messageInfoActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent.Builder> drawingActivitySubcomponentBuilderProvider;

  private Provider<ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent.Builder> firebaseMessagingServiceSubcomponentBuilderProvider;

  private Provider<ServiceBuilder_BindMessageService.MessageServiceSubcomponent.Builder> messageServiceSubcomponentBuilderProvider;

  private Provider<ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent.Builder> deleteReceiverSubcomponentBuilderProvider;

  /**
   * Builds every provider once, in dependency order. Each create(...) call stores the provider
   * references it is given at that moment, so a field must be assigned before any later create
   * call that takes it. If a line moves above its dependencies, the factory is handed a field that
   * is still null.
   */
  private void initialize(final Builder builder) {
    // Wraps the Application as a constant provider so it can feed factories the same way as
    // computed bindings.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Memoized because many repositories below read it: current server, tokens, basic auth, local,
    // accounts, language, sorting and analytics tracking. They all share this single instance.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideSharedPreferencesFactory.create(
                builder.appModule, applicationProvider));
    // Must follow the SharedPreferences provider it captures.
    this.provideCurrentServerRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideCurrentServerRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider));
    this.appModule = builder.appModule;
    this.provideHttpLoggingInterceptorProvider =
        DoubleCheck.provider(AppModule_ProvideHttpLoggingInterceptorFactory.create(builder.appModule));
    this.providePlatformLoggerProvider =
        DoubleCheck.provider(AppModule_ProvidePlatformLoggerFactory.create(builder.appModule));
    this.getCurrentServerInteractorProvider =
        GetCurrentServerInteractor_Factory.create(provideCurrentServerRepositoryProvider);
    // Moshi is memoized, so the logger and current-server interactor passed to its module method
    // are resolved once, at the first request, and kept from then on.
    this.provideMoshiProvider =
        DoubleCheck.provider(
            AppModule_ProvideMoshiFactory.create(
                builder.appModule,
                providePlatformLoggerProvider,
                getCurrentServerInteractorProvider));
    // Captures both the SharedPreferences and Moshi providers, so it must come after both.
    this.provideBasicAuthRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideBasicAuthRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider, provideMoshiProvider));
    // Both basic-auth interactors are unscoped and wrap the same memoized BasicAuthRepository.
    this.getBasicAuthInteractorProvider =
        GetBasicAuthInteractor_Factory.create(provideBasicAuthRepositoryProvider);
    this.saveBasicAuthInteractorProvider =
        SaveBasicAuthInteractor_Factory.create(provideBasicAuthRepositoryProvider);
    // Memoized, so the get and save interactors it receives are created once and kept by this
    // single interceptor.
    this.provideBasicAuthenticatorInterceptorProvider =
        DoubleCheck.provider(
            AppModule_ProvideBasicAuthenticatorInterceptorFactory.create(
                builder.appModule, getBasicAuthInteractorProvider, saveBasicAuthInteractorProvider));
    // One OkHttpClient for the whole app, built from the logging and basic-auth interceptors. The
    // client factory and the image pipeline config below both take this same provider.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideOkHttpClientFactory.create(
                builder.appModule,
                provideHttpLoggingInterceptorProvider,
                provideBasicAuthenticatorInterceptorProvider));
    // Both the client factory and the database manager factory depend on token storage, so it has
    // to be assigned before them.
    this.provideTokenRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideTokenRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider, provideMoshiProvider));
    // Memoized: all server clients come from one factory that shares the single OkHttpClient,
    // token repository and logger.
    this.rocketChatClientFactoryProvider =
        DoubleCheck.provider(
            RocketChatClientFactory_Factory.create(
                provideOkHttpClientProvider,
                provideTokenRepositoryProvider,
                providePlatformLoggerProvider));
    // Takes the Application provider rather than the Context provider, because the Context
    // provider is only assigned further down.
    this.databaseManagerFactoryProvider =
        DoubleCheck.provider(
            DatabaseManagerFactory_Factory.create(applicationProvider, provideTokenRepositoryProvider));
    // Combines the single client factory and database manager factory, so it must follow both.
    this.connectionManagerFactoryProvider =
        DoubleCheck.provider(
            ConnectionManagerFactory_Factory.create(
                rocketChatClientFactoryProvider, databaseManagerFactoryProvider));
    // Each subcomponent builder provider returns a new builder on every get(), so every injection
    // starts from an unconfigured builder.
    this.authenticationActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder get() {
            return new AuthenticationActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.chatRoomActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder get() {
            return new ChatRoomActivitySubcomponentBuilder();
          }
        };
    this.changeServerActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent.Builder get() {
            return new ChangeServerActivitySubcomponentBuilder();
          }
        };
    this.messageInfoActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent.Builder get() {
            return new MessageInfoActivitySubcomponentBuilder();
          }
        };
    this.drawingActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent.Builder get() {
            return new DrawingActivitySubcomponentBuilder();
          }
        };
    this.videoConferenceActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent.Builder get() {
            return new VideoConferenceActivitySubcomponentBuilder();
          }
        };
    // Service and receiver builders follow the same rule: a fresh builder per request.
    this.firebaseMessagingServiceSubcomponentBuilderProvider =
        new Provider<ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent.Builder>() {
          @Override
          public ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent.Builder get() {
            return new FirebaseMessagingServiceSubcomponentBuilder();
          }
        };
    this.messageServiceSubcomponentBuilderProvider =
        new Provider<ServiceBuilder_BindMessageService.MessageServiceSubcomponent.Builder>() {
          @Override
          public ServiceBuilder_BindMessageService.MessageServiceSubcomponent.Builder get() {
            return new MessageServiceSubcomponentBuilder();
          }
        };
    this.deleteReceiverSubcomponentBuilderProvider =
        new Provider<ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent.Builder>() {
          @Override
          public ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent.Builder get() {
            return new DeleteReceiverSubcomponentBuilder();
          }
        };
    // Within this method, only the image pipeline config takes this Context provider.
    this.provideContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideContextFactory.create(builder.appModule, applicationProvider));
    // Image loading reuses the app's single OkHttpClient. Its requests therefore go through the
    // same interceptors as API calls.
    this.provideImagePipelineConfigProvider =
        DoubleCheck.provider(
            AppModule_ProvideImagePipelineConfigFactory.create(
                builder.appModule, provideContextProvider, provideOkHttpClientProvider));
    this.provideDraweeConfigProvider =
        DoubleCheck.provider(AppModule_ProvideDraweeConfigFactory.create(builder.appModule));
    // Settings and permissions repositories both read through this one memoized local repository,
    // so it comes before them.
    this.provideLocalRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideLocalRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider, provideMoshiProvider));
    // Memoized on top of the single local repository.
    this.provideSettingsRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideSettingsRepositoryFactory.create(
                builder.appModule, provideLocalRepositoryProvider));
    this.provideAccountsRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideAccountsRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider, provideMoshiProvider));
    this.application = builder.application;
    // Takes the Application provider, not the Context provider.
    this.provideDynamicLinkForFirebaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideDynamicLinkForFirebaseFactory.create(
                builder.appModule, applicationProvider));
    // Needs the local repository and Moshi providers, both assigned above.
    this.providePermissionsRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvidePermissionsRepositoryFactory.create(
                builder.appModule, provideLocalRepositoryProvider, provideMoshiProvider));
    this.provideCurrentLanguageRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideCurrentLanguageRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider));
    this.provideGroupedPushProvider =
        DoubleCheck.provider(AppModule_ProvideGroupedPushFactory.create(builder.appModule));
    this.provideSortingAndGroupingRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideSortingAndGroupingRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider));
    // Not memoized: each get() asks the current-server interactor again. The value follows what
    // the repository holds at that moment, not what it held at startup.
    this.provideCurrentServerProvider =
        AppModule_ProvideCurrentServerFactory.create(
            builder.appModule, getCurrentServerInteractorProvider);
    // Not memoized: each get() combines the single DatabaseManagerFactory with the current server
    // as of that call. Its result therefore depends on when it is requested.
    this.provideDatabaseManagerProvider =
        AppModule_ProvideDatabaseManagerFactory.create(
            builder.appModule, databaseManagerFactoryProvider, provideCurrentServerProvider);
    // Memoized analytics tracking state, backed by the shared preferences.
    this.provideAnalyticsTrackingRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideAnalyticsTrackingRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider));
    // Both interactors are unscoped; the analytics manager below resolves them only once.
    this.analyticsTrackingInteractorProvider =
        AnalyticsTrackingInteractor_Factory.create(provideAnalyticsTrackingRepositoryProvider);
    this.getAccountsInteractorProvider =
        GetAccountsInteractor_Factory.create(provideAccountsRepositoryProvider);
    this.provideAnswersAnalyticsProvider =
        DoubleCheck.provider(AppModule_ProvideAnswersAnalyticsFactory.create(builder.appModule));
    this.provideGoogleAnalyticsForFirebaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideGoogleAnalyticsForFirebaseFactory.create(
                builder.appModule, applicationProvider));
    // Memoized: the tracking, server and account interactors and both analytics back ends are
    // resolved once, when the manager is first built. They are kept after that, even though their
    // own bindings are unscoped.
    this.provideAnalyticsManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAnalyticsManagerFactory.create(
                builder.appModule,
                analyticsTrackingInteractorProvider,
                getCurrentServerInteractorProvider,
                getAccountsInteractorProvider,
                provideAnswersAnalyticsProvider,
                provideGoogleAnalyticsForFirebaseProvider));
    this.provideUserRepositoryProvider =
        DoubleCheck.provider(AppModule_ProvideUserRepositoryFactory.create(builder.appModule));
    // Memoized text configuration, shared by every message parser.
    this.provideConfigurationProvider =
        DoubleCheck.provider(
            AppModule_ProvideConfigurationFactory.create(builder.appModule, applicationProvider));
    // Unscoped interactor over the single settings repository. The message parser and the push
    // manager each resolve their own instance.
    this.getSettingsInteractorProvider =
        GetSettingsInteractor_Factory.create(provideSettingsRepositoryProvider);
    // Not memoized: each request builds a new parser, all sharing the one configuration provider.
    this.provideMessageParserProvider =
        AppModule_ProvideMessageParserFactory.create(
            builder.appModule,
            applicationProvider,
            provideConfigurationProvider,
            getCurrentServerInteractorProvider,
            getSettingsInteractorProvider);
    // Not memoized: each get() calls the module again with the Application.
    this.provideNotificationManagerProvider =
        AppModule_ProvideNotificationManagerFactory.create(builder.appModule, applicationProvider);
    // Single-account lookup over the same memoized accounts repository used by the plural
    // interactor above.
    this.getAccountInteractorProvider =
        GetAccountInteractor_Factory.create(provideAccountsRepositoryProvider);
    // Assigned last because it draws on grouped push, notifications, Moshi, the account, settings
    // and server interactors and the client factory. All of these must already be set when it is
    // created. It is memoized, so they are resolved once, at its first request.
    this.providePushManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidePushManagerFactory.create(
                builder.appModule,
                applicationProvider,
                provideGroupedPushProvider,
                provideNotificationManagerProvider,
                provideMoshiProvider,
                getAccountInteractorProvider,
                getSettingsInteractorProvider,
                getCurrentServerInteractorProvider,
                rocketChatClientFactoryProvider));
  }
}
