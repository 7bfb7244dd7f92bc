/*
 * Binds the members fragment as the MembersView its presenter reports to.
 */
package chat.rocket.android.members.di

import chat.rocket.android.members.presentation.MembersView
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.members.ui.MembersFragment

@Module
class MembersFragmentModule {

    @Provides
    fun membersView(frag: MembersFragment): MembersView = frag
}
