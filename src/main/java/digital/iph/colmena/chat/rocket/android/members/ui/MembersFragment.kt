package digital.iph.colmena.chat.rocket.android.members.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.android.members.presentation.MembersPresenter
import chat.rocket.android.members.presentation.MembersView
import chat.rocket.android.members.uimodel.MemberUiModel
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.members.adapter.MembersAdapter
import javax.inject.Inject

private const val BUNDLE_CHAT_ROOM_ID = "chat_room_id"

/** The members of a room; a click opens the member's details. */
class MembersFragment : Fragment(), MembersView {
    @Inject
    lateinit var presenter: MembersPresenter
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var chatRoomId: String
    private lateinit var textEmpty: TextView
    private val adapter = MembersAdapter { member -> presenter.toMemberDetails(member.userId) }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatRoomId = requireNotNull(arguments?.getString(BUNDLE_CHAT_ROOM_ID)) { "no chat room id supplied" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_room_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.chat_room_members)
        textEmpty = view.findViewById(R.id.text_empty)
        textEmpty.setText(R.string.chat_room_no_members)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) presenter.loadChatRoomsMembers(chatRoomId)
            }
        })
        presenter.loadChatRoomsMembers(chatRoomId)
        analyticsManager.logScreenView(TAG)
    }

    override fun showMembers(members: List<MemberUiModel>) {
        adapter.setMembers(members)
        textEmpty.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showGenericErrorMessage() {
        context?.let { Toast.makeText(it, R.string.chat_room_unknown_error, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        const val TAG = "MembersFragment"

        fun newInstance(chatRoomId: String) = MembersFragment().apply {
            arguments = Bundle().apply { putString(BUNDLE_CHAT_ROOM_ID, chatRoomId) }
        }
    }
}
