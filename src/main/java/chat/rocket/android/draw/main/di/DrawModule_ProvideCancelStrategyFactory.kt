/*
 * Supplies a CancelStrategy on each get by reading the owner and job from their providers and
 * passing them through DrawModule.provideCancelStrategy. The path is get, then provideInstance,
 * then proxyProvideCancelStrategy, and create is the way to build the factory. The providers are
 * read again on every get, so each call yields a new strategy over whatever they return at that
 * moment.
 */
package chat.rocket.android.draw.main.di

import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.core.lifecycle.CancelStrategy
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.Job

/**
 * Written by hand in the shape of the generated factories: a CancelStrategy from DrawModule over
 * the given lifecycle owner and job.
 */
class DrawModule_ProvideCancelStrategyFactory(
    private val module: DrawModule,
    private val ownerProvider: Provider<LifecycleOwner>,
    private val jobsProvider: Provider<Job>
) : Factory<CancelStrategy> {

    override fun get(): CancelStrategy = provideInstance(module, ownerProvider, jobsProvider)

    companion object {
        @JvmStatic
        fun provideInstance(
            module: DrawModule,
            ownerProvider: Provider<LifecycleOwner>,
            jobsProvider: Provider<Job>
        ): CancelStrategy = proxyProvideCancelStrategy(module, ownerProvider.get(), jobsProvider.get())

        // Stores the providers only; nothing is resolved until get is called.
        @JvmStatic
        fun create(
            module: DrawModule,
            ownerProvider: Provider<LifecycleOwner>,
            jobsProvider: Provider<Job>
        ): DrawModule_ProvideCancelStrategyFactory = DrawModule_ProvideCancelStrategyFactory(module, ownerProvider, jobsProvider)

        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null; otherwise it returns the value unchanged.
        @JvmStatic
        fun proxyProvideCancelStrategy(instance: DrawModule, owner: LifecycleOwner, jobs: Job): CancelStrategy =
            Preconditions.checkNotNull(instance.provideCancelStrategy(owner, jobs), "Cannot return null from a non-@Nullable @Provides method")
    }
}
