package chat.rocket.android.server.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlinx.coroutines.Job

/**
 * Written by hand in the shape of the generated factories: a new Job from ChangeServerModule on
 * every get.
 */
class ChangeServerModule_ProvideJobFactory(private val module: ChangeServerModule) : Factory<Job> {

    override fun get(): Job = provideInstance(module)

    companion object {
        @JvmStatic
        fun provideInstance(module: ChangeServerModule): Job = proxyProvideJob(module)

        @JvmStatic
        fun create(module: ChangeServerModule): ChangeServerModule_ProvideJobFactory =
            ChangeServerModule_ProvideJobFactory(module)

        @JvmStatic
        fun proxyProvideJob(instance: ChangeServerModule): Job =
            Preconditions.checkNotNull(instance.provideJob(), "Cannot return null from a non-@Nullable @Provides method")
    }
}
