/*
 * Binds the favorite-messages fragment as its own FavoriteMessagesView, so the presenter receives
 * the fragment through that interface.
 */
package chat.rocket.android.favoritemessages.di

import chat.rocket.android.favoritemessages.presentation.FavoriteMessagesView
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.favoritemessages.ui.FavoriteMessagesFragment

@Module
class FavoriteMessagesFragmentModule {

    @Provides
    fun provideFavoriteMessagesView(frag: FavoriteMessagesFragment): FavoriteMessagesView = frag
}
