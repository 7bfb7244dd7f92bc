/*
 * Dagger bindings for the server-switching screen: the ChangeServerActivity itself serves as view,
 * lifecycle owner and navigator target, and each CancelStrategy is built from that owner plus a
 * Job from provideJob.
 */
package chat.rocket.android.server.di

import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.server.presentation.ChangeServerView
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.server.presentation.ChangeServerNavigator
import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity
import kotlinx.coroutines.Job

@Module
class ChangeServerModule {

    /** Named with a capital C, as the generated ChangeServerModule_ChangeServerViewFactory calls it. */
    @Suppress("FunctionName")
    @Provides
    fun ChangeServerView(activity: ChangeServerActivity): ChangeServerView = activity

    @Provides
    fun provideChangeServerNavigator(activity: ChangeServerActivity): ChangeServerNavigator =
        ChangeServerNavigator(activity)

    @Provides
    fun provideLifecycleOwner(activity: ChangeServerActivity): LifecycleOwner = activity

    /**
     * Has no scope annotation, so each injection point gets a fresh Job rather than a shared one.
     */
    @Provides
    fun provideJob(): Job = Job()

    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
