/*
 * The form for a new room: a name field, a private checkbox and a member search. Typed text goes
 * to the presenter's user search, and results return through showUserSuggestion to fill a list.
 * Taps on that list add usernames to the chosen set. The create button sends name, type and
 * members to the presenter, which drives the input lock and messages through the view methods.
 */
package digital.iph.colmena.chat.rocket.android.createchannel.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import chat.rocket.android.createchannel.presentation.CreateChannelView
import chat.rocket.android.members.uimodel.MemberUiModel
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.createchannel.presentation.CreateChannelPresenter
import javax.inject.Inject

/**
 * A new channel or private group: its name, and members picked from the users found for what is
 * typed.
 */
class CreateChannelFragment : Fragment(), CreateChannelView {
    @Inject
    lateinit var presenter: CreateChannelPresenter
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Keeps insertion order and drops duplicates: tapping alice, bob, alice gives "alice, bob". It
     * lives on the fragment, so it outlasts a recreated view.
     */
    private val members = LinkedHashSet<String>()
    private lateinit var suggestions: ArrayAdapter<String>
    /**
     * Same order as the strings in suggestions, so a list position indexes both.
     */
    private var found: List<MemberUiModel> = emptyList()
    private lateinit var channelName: EditText
    private lateinit var privateChannel: CheckBox
    private lateinit var chosenMembers: TextView
    private lateinit var createButton: Button

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_channel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channelName = view.findViewById(R.id.text_channel_name)
        privateChannel = view.findViewById(R.id.check_private_channel)
        chosenMembers = view.findViewById(R.id.text_chosen_members)
        createButton = view.findViewById(R.id.button_create_channel)
        suggestions = ArrayAdapter(view.context, android.R.layout.simple_list_item_1)
        val foundList = view.findViewById<ListView>(R.id.list_found_members)
        foundList.adapter = suggestions
        foundList.setOnItemClickListener { _, _, position, _ ->
            members.add(found[position].username)
            chosenMembers.text = members.joinToString(", ")
        }
        view.findViewById<EditText>(R.id.text_invite_members).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Blank text clears the suggestions without a request. Other text is searched
                // trimmed, once per change.
                if (s.isNotBlank()) presenter.searchUser(s.toString().trim()) else showUserSuggestion(emptyList())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        createButton.setOnClickListener {
            val name = channelName.text.toString().trim()
            if (name.isEmpty()) {
                // An empty or whitespace-only name is refused on the field, and nothing is sent.
                channelName.error = getString(R.string.chat_msg_channel_name_required)
            } else {
                // Type "p" when the box is checked, "c" otherwise. Read-only is always false from
                // this form.
                presenter.createChannel(if (privateChannel.isChecked) "p" else "c", name, members.toList(), false)
            }
        }
        analyticsManager.logScreenView(TAG)
    }

    override fun showUserSuggestion(dataSet: List<MemberUiModel>) {
        // Results that land after the view is gone are dropped.
        if (view == null) return
        found = dataSet
        suggestions.clear()
        // Each row reads as display name then @username, e.g. "Ana (@ana)".
        suggestions.addAll(dataSet.map { "${it.displayName} (@${it.username})" })
    }

    override fun showChannelCreatedSuccessfullyMessage() {
        Toast.makeText(context ?: return, R.string.chat_msg_channel_created, Toast.LENGTH_SHORT).show()
    }

    override fun showMessage(message: String) {
        Toast.makeText(context ?: return, message, Toast.LENGTH_SHORT).show()
    }

    override fun showGenericErrorMessage() {
        Toast.makeText(context ?: return, R.string.chat_msg_generic_error, Toast.LENGTH_SHORT).show()
    }

    override fun enableUserInput() {
        // Only the button and the name field are locked; the checkbox and member search stay
        // usable.
        createButton.isEnabled = true
        channelName.isEnabled = true
    }

    override fun disableUserInput() {
        createButton.isEnabled = false
        channelName.isEnabled = false
    }

    companion object {
        const val TAG = "CreateChannelFragment"
    }
}
