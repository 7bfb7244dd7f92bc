/*
 * Dagger bindings for the chat's entry screen: the AuthenticationActivity serves as the
 * LifecycleOwner and as the navigator's host, and a Job joins it in the CancelStrategy that the
 * presenter launches its coroutines with.
 */
package digital.iph.colmena.chat.rocket.android.authentication.di

import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.core.lifecycle.CancelStrategy
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.authentication.presentation.AuthenticationNavigator
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity
import kotlinx.coroutines.Job

@Module
class AuthenticationModule {

    @Provides
    fun provideLifecycleOwner(activity: AuthenticationActivity): LifecycleOwner = activity

    /**
     * Unscoped, so each injection gets a new Job.
     */
    @Provides
    fun provideJob(): Job = Job()

    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)

    @Provides
    fun provideAuthenticationNavigator(activity: AuthenticationActivity): AuthenticationNavigator =
        AuthenticationNavigator(activity)
}
