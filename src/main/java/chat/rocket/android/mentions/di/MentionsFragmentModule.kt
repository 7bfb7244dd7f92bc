/*
 * Binds the mentions fragment as the MentionsView its presenter reports to.
 */
package chat.rocket.android.mentions.di

import chat.rocket.android.mentions.presentention.MentionsView
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.mentions.ui.MentionsFragment

@Module
class MentionsFragmentModule {

    @Provides
    fun provideMentionsView(frag: MentionsFragment): MentionsView = frag
}
