/*
 * Provides MainActivity's screen-level objects. The activity itself serves as the LifecycleOwner
 * and the AppLanguageView, and it is also the target the MainNavigator is built on. CancelStrategy
 * joins that lifecycle with a Job. provideJob has no scope, so each request for a Job creates a
 * new one.
 */
package digital.iph.colmena.chat.rocket.android.main.di

import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.core.lifecycle.CancelStrategy
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.core.behaviours.AppLanguageView
import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity
import kotlinx.coroutines.Job

@Module
class MainModule {

    @Provides
    fun provideJob(): Job = Job()

    @Provides
    fun provideLifecycleOwner(activity: MainActivity): LifecycleOwner = activity

    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)

    @Provides
    fun provideMainNavigator(activity: MainActivity): MainNavigator = MainNavigator(activity)

    @Provides
    fun appLanguageView(activity: MainActivity): AppLanguageView = activity
}
