package digital.iph.colmena.chat.rocket.android.dagger.qualifier

import javax.inject.Qualifier

/** Marks the SharedPreferences that hold the chat's message drafts. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForMessages
