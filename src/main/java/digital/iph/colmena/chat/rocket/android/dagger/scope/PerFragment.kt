package digital.iph.colmena.chat.rocket.android.dagger.scope

import javax.inject.Scope

/** One instance per fragment subcomponent. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerFragment
