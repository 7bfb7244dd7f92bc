/*
 * Lists the messages of a room that mention the user, inside a RoomListFragment. loadNextPage asks
 * MentionsPresenter for the next page of chatRoomId. The presenter answers through showMentions
 * with all pages loaded so far, which replace the adapter content and switch on the empty text
 * when there are none.
 */
package digital.iph.colmena.chat.rocket.android.mentions.ui

import chat.rocket.android.mentions.presentention.MentionsView
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.chatroom.adapter.MessagesAdapter
import digital.iph.colmena.chat.rocket.android.chatroom.ui.RoomListFragment
import digital.iph.colmena.chat.rocket.android.chatroom.ui.forRoom
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel
import digital.iph.colmena.chat.rocket.android.mentions.presentention.MentionsPresenter
import javax.inject.Inject

/** The messages of a room that mention the user. */
class MentionsFragment : RoomListFragment(R.string.chat_room_mentions, R.string.chat_room_no_mentions, TAG), MentionsView {
    @Inject
    lateinit var presenter: MentionsPresenter

    override val adapter = MessagesAdapter()

    override fun loadNextPage() = presenter.loadMentions(chatRoomId)

    override fun showMentions(mentions: List<MessageUiModel>) {
        // The list received holds every page loaded so far, so it replaces the adapter content
        // rather than being appended.
        adapter.setMessages(mentions)
        // The no-mentions text given to the base class appears only when nothing was found.
        showEmpty(mentions.isEmpty())
    }

    companion object {
        const val TAG = "MentionsFragment"

        fun newInstance(chatRoomId: String) = MentionsFragment().forRoom(chatRoomId)
    }
}
