/*
 * Builds stored-data objects from a Context. It opens the preferences file named by
 * AppModule.PREFERENCES_NAME in private mode, and it delegates the logger, the current-server
 * repository and Moshi to a private AppModule instance. It then builds a LocalRepository from
 * those preferences and Moshi.
 */
package chat.rocket.android.dagger.module

import android.content.Context
import android.content.SharedPreferences
import chat.rocket.common.util.PlatformLogger
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor

/** The same objects as AppModule's, over the same preferences file, for DaggerLocalComponent. */
@Module
class LocalModule {
    /**
     * This is a plain AppModule object made here only to call its provider methods; Dagger does
     * not see it.
     */
    private val appModule = AppModule()

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(AppModule.PREFERENCES_NAME, Context.MODE_PRIVATE)

    @Provides
    fun providePlatformLogger(): PlatformLogger = appModule.providePlatformLogger()

    @Provides
    fun provideCurrentServerRepository(prefs: SharedPreferences): CurrentServerRepository =
        appModule.provideCurrentServerRepository(prefs)

    @Provides
    fun provideMoshi(logger: PlatformLogger, currentServerInteractor: GetCurrentServerInteractor): Moshi =
        appModule.provideMoshi(logger, currentServerInteractor)

    /**
     * This is built directly rather than through appModule, from the preferences and Moshi bound
     * above.
     */
    @Provides
    fun provideLocalRepository(sharedPreferences: SharedPreferences, moshi: Moshi): LocalRepository =
        LocalRepository(sharedPreferences, moshi)
}
