/*
 * Hands Dagger the drawing activity as a LifecycleOwner. get asks the activity provider for its
 * instance and passes it through DrawModule.provideLifecycleOwner, which returns that same object.
 * The provider is queried on every get, so the owner is whatever activity the provider holds at
 * that moment.
 */
package chat.rocket.android.draw.main.di

import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.draw.main.ui.DrawingActivity
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Written by hand in the shape of the generated factories: the drawing activity as a
 * LifecycleOwner.
 */
class DrawModule_ProvideLifecycleOwnerFactory(
    private val module: DrawModule,
    private val activityProvider: Provider<DrawingActivity>
) : Factory<LifecycleOwner> {

    override fun get(): LifecycleOwner = provideInstance(module, activityProvider)

    companion object {
        @JvmStatic
        fun provideInstance(module: DrawModule, activityProvider: Provider<DrawingActivity>): LifecycleOwner =
            proxyProvideLifecycleOwner(module, activityProvider.get())

        // Keeps the module and provider only; the activity is not looked up until get.
        @JvmStatic
        fun create(module: DrawModule, activityProvider: Provider<DrawingActivity>): DrawModule_ProvideLifecycleOwnerFactory =
            DrawModule_ProvideLifecycleOwnerFactory(module, activityProvider)

        // Throws a NullPointerException with this message if the module gives null; otherwise it
        // returns the activity unchanged.
        @JvmStatic
        fun proxyProvideLifecycleOwner(instance: DrawModule, activity: DrawingActivity): LifecycleOwner =
            Preconditions.checkNotNull(instance.provideLifecycleOwner(activity), "Cannot return null from a non-@Nullable @Provides method")
    }
}
