/*
 * Dagger bindings for the chat room activity: a ChatRoomNavigator over the activity, the activity
 * as LifecycleOwner, and a CancelStrategy built from that owner and a fresh Job. As a result,
 * coroutines end when the activity is destroyed.
 */
package chat.rocket.android.chatroom.di

import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.core.lifecycle.CancelStrategy
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity
import kotlinx.coroutines.Job

@Module
class ChatRoomModule {

    @Provides
    fun provideChatRoomNavigator(activity: ChatRoomActivity): ChatRoomNavigator = ChatRoomNavigator(activity)

    @Provides
    fun provideLifecycleOwner(activity: ChatRoomActivity): LifecycleOwner = activity

    /**
     * There is no scope annotation, so every request gets a new Job.
     */
    @Provides
    fun provideJob(): Job = Job()

    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
