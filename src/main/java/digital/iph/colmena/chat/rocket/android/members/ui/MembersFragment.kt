/*
 * Fills RoomListFragment's list with a room's members. The base class asks for pages through
 * loadNextPage, and the presenter loads them for chatRoomId. The presenter answers through
 * showMembers, which replaces the adapter content and switches the empty state.
 */
package digital.iph.colmena.chat.rocket.android.members.ui

import chat.rocket.android.members.presentation.MembersPresenter
import chat.rocket.android.members.presentation.MembersView
import chat.rocket.android.members.uimodel.MemberUiModel
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.chatroom.ui.RoomListFragment
import digital.iph.colmena.chat.rocket.android.chatroom.ui.forRoom
import digital.iph.colmena.chat.rocket.android.members.adapter.MembersAdapter
import javax.inject.Inject

/** The members of a room; a click opens the member's details. */
class MembersFragment : RoomListFragment(R.string.chat_room_members, R.string.chat_room_no_members, TAG), MembersView {
    @Inject
    lateinit var presenter: MembersPresenter

    /**
     * A click passes only the member's userId on to the presenter.
     */
    override val adapter = MembersAdapter { member -> presenter.toMemberDetails(member.userId) }

    override fun loadNextPage() = presenter.loadChatRoomsMembers(chatRoomId)

    override fun showMembers(members: List<MemberUiModel>) {
        adapter.setMembers(members)
        // An empty result shows the no-members text given to the base class.
        showEmpty(members.isEmpty())
    }

    companion object {
        const val TAG = "MembersFragment"

        fun newInstance(chatRoomId: String) = MembersFragment().forRoom(chatRoomId)
    }
}
