/*
 * Binds the pinned-messages fragment as its PinnedMessagesView, so the presenter reaches the
 * fragment only through that interface.
 */
package chat.rocket.android.pinnedmessages.di

import chat.rocket.android.pinnedmessages.presentation.PinnedMessagesView
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.pinnedmessages.ui.PinnedMessagesFragment

@Module
class PinnedMessagesFragmentModule {

    @Provides
    fun providePinnedMessagesView(frag: PinnedMessagesFragment): PinnedMessagesView = frag
}
