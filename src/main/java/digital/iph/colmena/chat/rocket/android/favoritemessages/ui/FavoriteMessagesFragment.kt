/*
 * Lists a room's starred messages on top of RoomListFragment, which gets the title and empty-state
 * strings. Each loadNextPage asks the presenter for the next page of the room chatRoomId. The
 * presenter answers with every page loaded so far, so showFavoriteMessages replaces the adapter's
 * whole contents rather than appending to them.
 */
package digital.iph.colmena.chat.rocket.android.favoritemessages.ui

import chat.rocket.android.favoritemessages.presentation.FavoriteMessagesView
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.chatroom.adapter.MessagesAdapter
import digital.iph.colmena.chat.rocket.android.chatroom.ui.RoomListFragment
import digital.iph.colmena.chat.rocket.android.chatroom.ui.forRoom
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel
import digital.iph.colmena.chat.rocket.android.favoritemessages.presentation.FavoriteMessagesPresenter
import javax.inject.Inject

/** The messages of a room that the user has starred. */
class FavoriteMessagesFragment :
    RoomListFragment(R.string.chat_room_favorite_messages, R.string.chat_room_no_favorite_messages, TAG),
    FavoriteMessagesView {
    @Inject
    lateinit var presenter: FavoriteMessagesPresenter

    override val adapter = MessagesAdapter()

    override fun loadNextPage() = presenter.loadFavoriteMessages(chatRoomId)

    override fun showFavoriteMessages(favoriteMessages: List<MessageUiModel>) {
        adapter.setMessages(favoriteMessages)
        // The list holds all loaded pages, so the empty state appears only when nothing at all has
        // been found.
        showEmpty(favoriteMessages.isEmpty())
    }

    companion object {
        const val TAG = "FavoriteMessagesFragment"

        fun newInstance(chatRoomId: String) = FavoriteMessagesFragment().forRoom(chatRoomId)
    }
}
