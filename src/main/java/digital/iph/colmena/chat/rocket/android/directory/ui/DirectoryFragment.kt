/*
 * Browses the server directory. The search box and the channels radio button decide which
 * presenter load runs. The presenter answers through showChannels or showUsers, and each of these
 * turns the entries into one display string apiece and hands both lists to show. show replaces
 * results and the adapter rows together, which lets a tapped row position map straight back to its
 * entry. Toasts appear only while a context is attached.
 */
package digital.iph.colmena.chat.rocket.android.directory.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import chat.rocket.android.directory.presentation.DirectoryPresenter
import chat.rocket.android.directory.presentation.DirectoryView
import chat.rocket.android.directory.uimodel.DirectoryUiModel
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import javax.inject.Inject

/** The server's channels or users, searched by name; a tap opens the channel or the direct chat. */
class DirectoryFragment : Fragment(), DirectoryView {
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    @Inject
    lateinit var presenter: DirectoryPresenter

    private var results: List<DirectoryUiModel> = emptyList()
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var search: EditText
    private lateinit var channels: RadioButton
    private lateinit var empty: TextView

    /**
     * Injection runs before super.onAttach, so the presenter and analytics exist before any later
     * lifecycle callback uses them.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_directory, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        search = view.findViewById(R.id.text_directory_search)
        channels = view.findViewById(R.id.radio_directory_channels)
        empty = view.findViewById(R.id.text_directory_empty)
        adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1)
        val list = view.findViewById<ListView>(R.id.list_directory)
        list.adapter = adapter
        // position indexes results, which show always replaces in step with the adapter rows. An
        // entry with a username is a user and opens a direct chat; any other entry opens the
        // channel by its id.
        list.setOnItemClickListener { _, _, position, _ ->
            val item = results[position]
            val username = item.username
            if (username != null) presenter.toDirectMessage(username) else presenter.toChannel(item.id)
        }
        // Returning true consumes only the search action; every other editor action falls through
        // to the default handling.
        search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) load()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // Fires whenever this button's checked state flips in either direction, so each switch
        // between channels and users reloads once with the current query.
        channels.setOnCheckedChangeListener { _, _ -> load() }
        load()
        analyticsManager.logScreenView(TAG)
    }

    private fun load() {
        // Trimming makes "  general " and "general" the same query.
        val query = search.text.toString().trim()
        if (channels.isChecked) presenter.loadAllDirectoryChannels(query) else presenter.loadAllDirectoryUsers(query)
    }

    override fun showChannels(dataSet: List<DirectoryUiModel>) {
        // The presenter can answer after the view is gone; reading resources below needs the
        // fragment still attached.
        if (view == null) return
        // For example, a channel named general with totalOfUsers 5 and topic News becomes
        // "#general (…)" using the chat_users plural for 5, then a new line with News. With no
        // count the parentheses are left out, and with no topic there is no second line.
        show(dataSet.map { channel ->
            val users = channel.totalOfUsers?.let { " (" + resources.getQuantityString(R.plurals.chat_users, it.toInt(), it) + ")" }
            "#" + channel.name + users.orEmpty() + (channel.channelTopic?.let { "\n$it" } ?: "")
        }, dataSet)
    }

    override fun showUsers(dataSet: List<DirectoryUiModel>) =
        show(dataSet.map { "${it.name} (@${it.username})" }, dataSet)

    private fun show(rows: List<String>, dataSet: List<DirectoryUiModel>) {
        if (view == null) return
        results = dataSet
        adapter.clear()
        adapter.addAll(rows)
        // The empty label is shown only when the new data set has no entries.
        empty.visibility = if (dataSet.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showMessage(message: String) {
        // Once the fragment is detached the context is null, and the toast is skipped.
        Toast.makeText(context ?: return, message, Toast.LENGTH_SHORT).show()
    }

    override fun showGenericErrorMessage() {
        Toast.makeText(context ?: return, R.string.chat_msg_generic_error, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val TAG = "DirectoryFragment"
    }
}
