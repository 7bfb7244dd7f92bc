/*
 * Lists a room's pinned messages inside a RoomListFragment. loadNextPage asks
 * PinnedMessagesPresenter for the next page of chatRoomId. The presenter answers through
 * showPinnedMessages with all pages loaded so far, which replace the adapter content and switch on
 * the empty text when there are none.
 */
package digital.iph.colmena.chat.rocket.android.pinnedmessages.ui

import chat.rocket.android.pinnedmessages.presentation.PinnedMessagesView
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.chatroom.adapter.MessagesAdapter
import digital.iph.colmena.chat.rocket.android.chatroom.ui.RoomListFragment
import digital.iph.colmena.chat.rocket.android.chatroom.ui.forRoom
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel
import digital.iph.colmena.chat.rocket.android.pinnedmessages.presentation.PinnedMessagesPresenter
import javax.inject.Inject

/** The pinned messages of a room. */
class PinnedMessagesFragment :
    RoomListFragment(R.string.chat_room_pinned_messages, R.string.chat_room_no_pinned_messages, TAG), PinnedMessagesView {
    @Inject
    lateinit var presenter: PinnedMessagesPresenter

    override val adapter = MessagesAdapter()

    /**
     * Called by the base class whenever it wants more rows; the presenter keeps track of which
     * page comes next.
     */
    override fun loadNextPage() = presenter.loadPinnedMessages(chatRoomId)

    override fun showPinnedMessages(pinnedMessages: List<MessageUiModel>) {
        // The received list replaces the adapter content; it is not appended.
        adapter.setMessages(pinnedMessages)
        showEmpty(pinnedMessages.isEmpty())
    }

    companion object {
        const val TAG = "PinnedMessagesFragment"

        fun newInstance(chatRoomId: String) = PinnedMessagesFragment().forRoom(chatRoomId)
    }
}
