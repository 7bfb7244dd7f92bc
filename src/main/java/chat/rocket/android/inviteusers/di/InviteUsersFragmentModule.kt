/*
 * Binds the invite-users fragment as the InviteUsersView its presenter reports to.
 */
package chat.rocket.android.inviteusers.di

import chat.rocket.android.inviteusers.presentation.InviteUsersView
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.inviteusers.ui.InviteUsersFragment

@Module
class InviteUsersFragmentModule {

    @Provides
    fun inviteUsersView(frag: InviteUsersFragment): InviteUsersView = frag
}
