/*
 * The invite screen. Every edit of the search box passes the trimmed text to the presenter, and
 * its answers fill the list. A row click toggles that user in chosenUsers and redraws the summary
 * line. The invite button sends the chosen ids in the order they were picked. The room id arrives
 * in the arguments set by newInstance and must be there by onCreate. On success the screen shows a
 * toast and pops itself off the back stack.
 */
package digital.iph.colmena.chat.rocket.android.inviteusers.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.android.inviteusers.presentation.InviteUsersView
import chat.rocket.android.members.uimodel.MemberUiModel
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.inviteusers.presentation.InviteUsersPresenter
import digital.iph.colmena.chat.rocket.android.members.adapter.MembersAdapter
import javax.inject.Inject

/**
 * The same key is written by newInstance and read in onCreate.
 */
private const val BUNDLE_CHAT_ROOM_ID = "chat_room_id"

/** Search users, pick some (a click picks or unpicks one) and add them to the room. */
class InviteUsersFragment : Fragment(), InviteUsersView {
    @Inject
    lateinit var presenter: InviteUsersPresenter
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var chatRoomId: String
    private lateinit var textChosenUsers: TextView
    /** The picked users: id to username, in the order picked. */
    private val chosenUsers = LinkedHashMap<String, String>()
    /**
     * Created with the fragment, not with its view, so the same adapter is attached again if the
     * view is rebuilt.
     */
    private val adapter = MembersAdapter { user -> toggleUser(user) }

    /**
     * Injection runs before super.onAttach so the presenter and analytics are ready for the
     * callbacks that follow.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws IllegalArgumentException with this message when the fragment was
        // made without the room id argument.
        chatRoomId = requireNotNull(arguments?.getString(BUNDLE_CHAT_ROOM_ID)) { "no chat room id supplied" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_invite_users, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.chat_room_invite_users)
        textChosenUsers = view.findViewById(R.id.text_chosen_users)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        view.findViewById<EditText>(R.id.text_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Runs on every keystroke; the presenter cancels the older search, so only results for
            // the latest text are shown. Null text becomes an empty query, which clears the list.
            override fun afterTextChanged(s: Editable?) = presenter.searchUser(s?.toString()?.trim().orEmpty())
        })
        // Keys come out in pick order. With none picked the list is empty, and the presenter then
        // shows the no-users notice.
        view.findViewById<Button>(R.id.button_invite).setOnClickListener { presenter.inviteUsers(chatRoomId, chosenUsers.keys.toList()) }
        // chosenUsers lives on the fragment, so when the view is rebuilt this restores the summary
        // of earlier picks.
        showChosenUsers()
        analyticsManager.logScreenView(TAG)
    }

    override fun showUserSuggestion(users: List<MemberUiModel>) = adapter.setMembers(users)

    override fun usersInvitedSuccessfully() {
        context?.let { showMessage(it.getString(R.string.chat_room_users_invited)) }
        // fragmentManager is null once the fragment is detached, and then nothing is popped.
        fragmentManager?.popBackStack()
    }

    override fun showNoUsersChosen() {
        context?.let { showMessage(it.getString(R.string.chat_room_no_users_chosen)) }
    }

    override fun showMessage(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showGenericErrorMessage() {
        context?.let { showMessage(it.getString(R.string.chat_room_unknown_error)) }
    }

    private fun toggleUser(user: MemberUiModel) {
        // remove returns the stored username, or null when the user wasn't chosen; only then is
        // the user added. Clicking alice twice adds her and then removes her, and an id can never
        // appear twice.
        if (chosenUsers.remove(user.userId) == null) chosenUsers[user.userId] = user.username
        showChosenUsers()
    }

    private fun showChosenUsers() {
        // An empty selection shows blank text instead of the format string with an empty list.
        textChosenUsers.text =
            if (chosenUsers.isEmpty()) "" else getString(R.string.chat_room_chosen_users, chosenUsers.values.joinToString(", "))
    }

    companion object {
        const val TAG = "InviteUsersFragment"

        /**
         * The id is stored in the arguments bundle, which onCreate reads.
         */
        fun newInstance(chatRoomId: String) = InviteUsersFragment().apply {
            arguments = Bundle().apply { putString(BUNDLE_CHAT_ROOM_ID, chatRoomId) }
        }
    }
}
