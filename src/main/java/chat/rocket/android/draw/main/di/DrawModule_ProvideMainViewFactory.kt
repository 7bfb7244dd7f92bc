/*
 * Hands Dagger the drawing activity as its DrawView. get reads the activity provider and passes
 * the result through DrawModule.provideMainView, which returns that same object. The provider is
 * read on each get, so presenters built later see the activity the provider holds at that time.
 */
package chat.rocket.android.draw.main.di

import chat.rocket.android.draw.main.presenter.DrawView
import chat.rocket.android.draw.main.ui.DrawingActivity
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Written by hand in the shape of the generated factories: the DrawView that DrawModule makes of
 * the activity.
 */
class DrawModule_ProvideMainViewFactory(
    private val module: DrawModule,
    private val activityProvider: Provider<DrawingActivity>
) : Factory<DrawView> {

    override fun get(): DrawView = provideInstance(module, activityProvider)

    companion object {
        @JvmStatic
        fun provideInstance(module: DrawModule, activityProvider: Provider<DrawingActivity>): DrawView =
            proxyProvideMainView(module, activityProvider.get())

        // Keeps the module and provider only; the activity is not looked up until get.
        @JvmStatic
        fun create(module: DrawModule, activityProvider: Provider<DrawingActivity>): DrawModule_ProvideMainViewFactory =
            DrawModule_ProvideMainViewFactory(module, activityProvider)

        // Throws a NullPointerException with this message if the module returns null; otherwise it
        // returns the activity as is.
        @JvmStatic
        fun proxyProvideMainView(instance: DrawModule, activity: DrawingActivity): DrawView =
            Preconditions.checkNotNull(instance.provideMainView(activity), "Cannot return null from a non-@Nullable @Provides method")
    }
}
