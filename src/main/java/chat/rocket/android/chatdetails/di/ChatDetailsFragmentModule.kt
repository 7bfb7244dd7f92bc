/*
 * Dagger bindings for the chat details screen: the fragment serves as its ChatDetailsView, and the
 * room DAO is taken from DatabaseManager for anything needing ChatRoomDao, such as
 * ChatDetailsViewModelFactory.
 */
package chat.rocket.android.chatdetails.di

import chat.rocket.android.chatdetails.presentation.ChatDetailsView
import chat.rocket.android.db.ChatRoomDao
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.chatdetails.ui.ChatDetailsFragment
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager

@Module
class ChatDetailsFragmentModule {

    @Provides
    fun chatDetailsView(fragment: ChatDetailsFragment): ChatDetailsView = fragment

    @Provides
    fun provideChatRoomDao(manager: DatabaseManager): ChatRoomDao = manager.chatRoomDao()
}
