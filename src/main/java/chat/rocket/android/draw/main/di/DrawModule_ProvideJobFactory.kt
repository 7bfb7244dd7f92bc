package chat.rocket.android.draw.main.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlinx.coroutines.Job

/**
 * Written by hand in the shape of the generated factories: a new Job from DrawModule on every get.
 */
class DrawModule_ProvideJobFactory(private val module: DrawModule) : Factory<Job> {

    override fun get(): Job = provideInstance(module)

    companion object {
        @JvmStatic
        fun provideInstance(module: DrawModule): Job = proxyProvideJob(module)

        @JvmStatic
        fun create(module: DrawModule): DrawModule_ProvideJobFactory = DrawModule_ProvideJobFactory(module)

        @JvmStatic
        fun proxyProvideJob(instance: DrawModule): Job =
            Preconditions.checkNotNull(instance.provideJob(), "Cannot return null from a non-@Nullable @Provides method")
    }
}
