/*
 * Dagger bindings for the message info screen. The fragment is both its MessageInfoView and its
 * LifecycleOwner. A fresh Job and that owner make the CancelStrategy, whose coroutines end when
 * the fragment is destroyed.
 */
package chat.rocket.android.chatinformation.di

import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.chatinformation.presentation.MessageInfoView
import chat.rocket.android.core.lifecycle.CancelStrategy
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoFragment
import kotlinx.coroutines.Job

@Module
class MessageInfoFragmentModule {

    @Provides
    fun messageInfoView(fragment: MessageInfoFragment): MessageInfoView = fragment

    @Provides
    fun provideLifecycleOwner(fragment: MessageInfoFragment): LifecycleOwner = fragment

    /**
     * There is no scope annotation, so every request for a Job gets a new one.
     */
    @Provides
    fun provideJob(): Job = Job()

    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
