package digital.iph.colmena.chat.rocket.android.dagger.scope

import javax.inject.Scope

/** One instance per activity subcomponent. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
