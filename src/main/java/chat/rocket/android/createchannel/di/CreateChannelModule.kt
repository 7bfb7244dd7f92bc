/*
 * Dagger bindings for the create-channel screen: the fragment is exposed both as the
 * CreateChannelView that receives results and as its LifecycleOwner.
 */
package chat.rocket.android.createchannel.di

import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.createchannel.presentation.CreateChannelView
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.createchannel.ui.CreateChannelFragment

@Module
class CreateChannelModule {

    @Provides
    fun createChannelView(fragment: CreateChannelFragment): CreateChannelView = fragment

    @Provides
    fun provideLifecycleOwner(fragment: CreateChannelFragment): LifecycleOwner = fragment
}
