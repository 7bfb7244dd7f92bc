/*
 * Binds the profile fragment as both its ProfileView and its LifecycleOwner, so anything that
 * takes that owner follows the fragment's lifecycle.
 */
package chat.rocket.android.profile.di

import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.profile.presentation.ProfileView
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.profile.ui.ProfileFragment

@Module
class ProfileFragmentModule {

    @Provides
    fun profileView(frag: ProfileFragment): ProfileView = frag

    @Provides
    fun provideLifecycleOwner(frag: ProfileFragment): LifecycleOwner = frag
}
