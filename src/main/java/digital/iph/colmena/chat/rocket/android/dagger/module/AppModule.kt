/*
 * Binds the app-wide chat objects for Dagger: preferences, repositories, the shared HTTP client,
 * image loading, analytics, push, message parsing and the job that sends queued messages. Most
 * repositories sit on one SharedPreferences file and one Moshi. The per-server database and
 * message repository depend on the current server string. No method carries a scope annotation, so
 * Dagger calls a method again for each object it injects.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module

import android.app.Application
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import chat.rocket.android.analytics.GoogleAnalyticsForFirebase
import chat.rocket.android.helper.MessageParser
import chat.rocket.android.push.GroupedPush
import chat.rocket.android.push.PushManager
import chat.rocket.android.server.domain.AnalyticsTrackingInteractor
import chat.rocket.android.server.domain.AnalyticsTrackingRepository
import chat.rocket.android.server.domain.BasicAuthRepository
import chat.rocket.android.server.domain.ChatRoomsRepository
import chat.rocket.android.server.domain.GetAccountsInteractor
import chat.rocket.android.server.domain.MultiServerTokenRepository
import chat.rocket.android.server.domain.PermissionsRepository
import chat.rocket.android.server.domain.SortingAndGroupingRepository
import chat.rocket.android.server.domain.UsersRepository
import chat.rocket.android.server.infrastructure.CurrentLanguageRepository
import chat.rocket.common.model.Email
import chat.rocket.common.model.KotshiEmailJsonAdapter
import chat.rocket.common.util.PlatformLogger
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.analytics.AnswersAnalytics
import digital.iph.colmena.chat.rocket.android.chatroom.service.MessageService
import digital.iph.colmena.chat.rocket.android.dagger.qualifier.ForMessages
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory
import digital.iph.colmena.chat.rocket.android.dynamiclinks.DynamicLinksForFirebase
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetBasicAuthInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.JobSchedulerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.MessagesRepository
import digital.iph.colmena.chat.rocket.android.server.domain.SaveBasicAuthInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.server.domain.model.Account
import digital.iph.colmena.chat.rocket.android.server.domain.model.BasicAuth
import digital.iph.colmena.chat.rocket.android.server.domain.model.KotshiAccountJsonAdapter
import digital.iph.colmena.chat.rocket.android.server.domain.model.KotshiBasicAuthJsonAdapter
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import digital.iph.colmena.chat.rocket.android.util.BasicAuthenticatorInterceptor
import digital.iph.colmena.chat.rocket.android.util.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import ru.noties.markwon.SpannableConfiguration
import timber.log.Timber
import java.util.concurrent.TimeUnit

/** The chat's application-wide objects (DaggerAppComponent calls these through the *_Factory classes). */
@Module
class AppModule {

    /**
     * Any request for Context gets the Application, never an activity.
     */
    @Provides
    fun provideContext(application: Application): Context = application

    /**
     * The default preferences file, named by PREFERENCES_NAME. Every provider below that takes
     * SharedPreferences without a qualifier shares it.
     */
    @Provides
    fun provideSharedPreferences(context: Application): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @Provides
    @ForMessages
    fun provideMessagesSharedPreferences(context: Application): SharedPreferences =
        context.getSharedPreferences(MESSAGES_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Keeps the server under CURRENT_SERVER_KEY in the default file.
     */
    @Provides
    fun provideCurrentServerRepository(prefs: SharedPreferences): CurrentServerRepository =
        CurrentServerRepository(prefs, CurrentServerRepository.CURRENT_SERVER_KEY)

    /**
     * Same file and class, but under CONNECTING_SERVER_KEY.
     */
    @Provides
    fun provideConnectingServerRepository(prefs: SharedPreferences): CurrentServerRepository =
        CurrentServerRepository(prefs, CurrentServerRepository.CONNECTING_SERVER_KEY)

    /** Null until a chat login has set a current server. */
    @Provides
    fun provideCurrentServer(currentServerInteractor: GetCurrentServerInteractor): String? =
        currentServerInteractor.get()

    /** Moshi with the Kotshi adapters registered by hand (no annotation processing here). */
    @Provides
    fun provideMoshi(logger: PlatformLogger, currentServerInteractor: GetCurrentServerInteractor): Moshi =
        Moshi.Builder()
            .add(Account::class.java, KotshiAccountJsonAdapter())
            .add(BasicAuth::class.java, KotshiBasicAuthJsonAdapter())
            .add(Email::class.java, KotshiEmailJsonAdapter())
            .build()

    /**
     * Sends the client's debug, info and warn logs to Timber at the same levels.
     */
    @Provides
    fun providePlatformLogger(): PlatformLogger = object : PlatformLogger {
        override fun debug(s: String) = Timber.d(s)
        override fun info(s: String) = Timber.i(s)
        override fun warn(s: String) = Timber.w(s)
    }

    /**
     * Basic-auth entries are kept in the default file and converted by the shared Moshi, which has
     * a BasicAuth adapter.
     */
    @Provides
    fun provideBasicAuthRepository(preferences: SharedPreferences, moshi: Moshi): BasicAuthRepository =
        BasicAuthRepository(preferences, moshi)

    /**
     * Reads stored credentials and saves new ones through the two interactors.
     */
    @Provides
    fun provideBasicAuthenticatorInterceptor(
        getBasicAuthInteractor: GetBasicAuthInteractor,
        saveBasicAuthInteractor: SaveBasicAuthInteractor
    ): BasicAuthenticatorInterceptor = BasicAuthenticatorInterceptor(getBasicAuthInteractor, saveBasicAuthInteractor)

    @Provides
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor()

    /**
     * Interceptors run in the order added, so the logging one sees each request after the
     * basic-auth one has handled it. Connecting and writing time out after 15 seconds, reading
     * after 20.
     */
    @Provides
    fun provideOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        basicAuthenticatorInterceptor: BasicAuthenticatorInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(basicAuthenticatorInterceptor)
        .addInterceptor(httpLoggingInterceptor)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Tokens are kept in the default file, through the shared Moshi.
     */
    @Provides
    fun provideTokenRepository(prefs: SharedPreferences, moshi: Moshi): TokenRepository = TokenRepository(prefs, moshi)

    /**
     * Fresco fetches images through the same OkHttpClient, so image requests get the same
     * interceptors and timeouts. Downsampling decodes large images at a smaller size.
     */
    @Provides
    fun provideImagePipelineConfig(context: Context, okHttpClient: OkHttpClient): ImagePipelineConfig =
        OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient).setDownsampleEnabled(true).build()

    @Provides
    fun provideDraweeConfig(): DraweeConfig = DraweeConfig.newBuilder().build()

    /**
     * The base for SettingsRepository, PermissionsRepository and MultiServerTokenRepository below.
     */
    @Provides
    fun provideLocalRepository(prefs: SharedPreferences, moshi: Moshi): LocalRepository = LocalRepository(prefs, moshi)

    @Provides
    fun provideSettingsRepository(localRepository: LocalRepository): SettingsRepository =
        SettingsRepository(localRepository)

    /**
     * Stored accounts, converted with the registered Account adapter.
     */
    @Provides
    fun provideAccountsRepository(preferences: SharedPreferences, moshi: Moshi): AccountsRepository =
        AccountsRepository(preferences, moshi)

    @Provides
    fun provideDynamicLinkForFirebase(context: Application): DynamicLinksForFirebase = DynamicLinksForFirebase(context)

    @Provides
    fun providePermissionsRepository(localRepository: LocalRepository, moshi: Moshi): PermissionsRepository =
        PermissionsRepository(localRepository, moshi)

    /**
     * The chosen language, kept in the default file.
     */
    @Provides
    fun provideCurrentLanguageRepository(prefs: SharedPreferences): CurrentLanguageRepository =
        CurrentLanguageRepository(prefs)

    /**
     * Handed to PushManager below.
     */
    @Provides
    fun provideGroupedPush(): GroupedPush = GroupedPush()

    /**
     * The per-server sort and group choices that the room list reads.
     */
    @Provides
    fun provideSortingAndGroupingRepository(prefs: SharedPreferences): SortingAndGroupingRepository =
        SortingAndGroupingRepository(prefs)

    /**
     * One database per server: the manager is made for the current server string.
     */
    @Provides
    fun provideDatabaseManager(factory: DatabaseManagerFactory, currentServer: String): DatabaseManager =
        factory.create(currentServer)

    @Provides
    fun provideAnalyticsTrackingRepository(prefs: SharedPreferences): AnalyticsTrackingRepository =
        AnalyticsTrackingRepository(prefs)

    @Provides
    fun provideAnswersAnalytics(): AnswersAnalytics = AnswersAnalytics()

    @Provides
    fun provideGoogleAnalyticsForFirebase(context: Application): GoogleAnalyticsForFirebase =
        GoogleAnalyticsForFirebase(context)

    /**
     * Events fan out to each tracker in this list, so a new tracker has to be added here.
     */
    @Provides
    fun provideAnalyticsManager(
        analyticsTrackingInteractor: AnalyticsTrackingInteractor,
        getCurrentServerInteractor: GetCurrentServerInteractor,
        getAccountsInteractor: GetAccountsInteractor,
        answersAnalytics: AnswersAnalytics,
        googleAnalyticsForFirebase: GoogleAnalyticsForFirebase
    ): AnalyticsManager = AnalyticsManager(
        analyticsTrackingInteractor,
        getCurrentServerInteractor,
        getAccountsInteractor,
        listOf(answersAnalytics, googleAnalyticsForFirebase)
    )

    @Provides
    fun provideUserRepository(): UsersRepository = UsersRepository()

    /**
     * Markwon's rendering setup from the application context, used by the parser below.
     */
    @Provides
    fun provideConfiguration(context: Application): SpannableConfiguration = SpannableConfiguration.create(context)

    /**
     * Parses message text with that configuration, the current server and its settings.
     */
    @Provides
    fun provideMessageParser(
        context: Application,
        configuration: SpannableConfiguration,
        serverInteractor: GetCurrentServerInteractor,
        settingsInteractor: GetSettingsInteractor
    ): MessageParser = MessageParser(context, configuration, serverInteractor, settingsInteractor)

    /**
     * The cast matches the type the platform returns for NOTIFICATION_SERVICE.
     */
    @Provides
    fun provideNotificationManager(context: Application): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The application context is passed sixth, after the settings interactor, not first.
     */
    @Provides
    fun providePushManager(
        context: Application,
        groupedPushes: GroupedPush,
        manager: NotificationManager,
        moshi: Moshi,
        getAccountInteractor: GetAccountInteractor,
        getSettingsInteractor: GetSettingsInteractor,
        currentServerInteractor: GetCurrentServerInteractor,
        factory: RocketChatClientFactory
    ): PushManager = PushManager(
        groupedPushes, manager, moshi, getAccountInteractor, getSettingsInteractor, context,
        currentServerInteractor, factory
    )

    /**
     * The cast matches the type the platform returns for JOB_SCHEDULER_SERVICE.
     */
    @Provides
    fun provideJobScheduler(context: Application): JobScheduler =
        context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    /** The job that runs MessageService when the network is there, to send the messages kept offline. */
    @Provides
    fun provideSendMessageJob(context: Application): JobInfo =
        JobInfo.Builder(JobSchedulerInteractor.SEND_MESSAGES_JOB_ID, ComponentName(context, MessageService::class.java))
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build()

    /**
     * Gets the send-messages JobInfo above, the only JobInfo bound here.
     */
    @Provides
    fun provideJobSchedulerInteractor(jobScheduler: JobScheduler, jobInfo: JobInfo): JobSchedulerInteractor =
        JobSchedulerInteractor(jobScheduler, jobInfo)

    /**
     * Messages are read and written in the current server's database.
     */
    @Provides
    fun provideMessageRepository(databaseManager: DatabaseManager): MessagesRepository =
        MessagesRepository(databaseManager)

    @Provides
    fun provideChatRoomRepository(): ChatRoomsRepository = ChatRoomsRepository()

    /**
     * Per-server tokens are stored through LocalRepository and the shared Moshi.
     */
    @Provides
    fun provideMultiServerTokenRepository(repository: LocalRepository, moshi: Moshi): MultiServerTokenRepository =
        MultiServerTokenRepository(repository, moshi)

    /**
     * File names of the two preference stores. A new name opens a different, empty file, and data
     * under the old name is no longer read.
     */
    companion object {
        const val PREFERENCES_NAME = "rocket.chat"
        const val MESSAGES_PREFERENCES_NAME = "messages"
    }
}
