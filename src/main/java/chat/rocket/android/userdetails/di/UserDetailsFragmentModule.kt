/*
 * Dagger binding that provides the UserDetailsFragment itself wherever a UserDetailsView is
 * injected.
 */
package chat.rocket.android.userdetails.di

import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.userdetails.presentation.UserDetailsView
import digital.iph.colmena.chat.rocket.android.userdetails.ui.UserDetailsFragment

@Module
class UserDetailsFragmentModule {

    @Provides
    fun provideUserDetailsView(frag: UserDetailsFragment): UserDetailsView = frag
}
