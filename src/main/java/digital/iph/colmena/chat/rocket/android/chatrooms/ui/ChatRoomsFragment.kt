/*
 * Shows the room list from ChatRoomsViewModel in a ListView and opens a room on tap. The ViewModel
 * pushes lists and fetch errors through LiveData, observed for the view's lifetime. The presenter
 * supplies the stored order and loads the current user. onResume asks for a full refresh each time
 * the screen returns, while updateSortingAndGrouping only re-reads the cache in the new order.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.ChatRoomsAdapter
import digital.iph.colmena.chat.rocket.android.chatrooms.presentation.ChatRoomsPresenter
import digital.iph.colmena.chat.rocket.android.chatrooms.presentation.ChatRoomsView
import digital.iph.colmena.chat.rocket.android.chatrooms.viewmodel.ChatRoomsViewModel
import digital.iph.colmena.chat.rocket.android.chatrooms.viewmodel.ChatRoomsViewModelFactory
import javax.inject.Inject

/** The user's rooms, in the order chosen in the sorting sheet; a tap opens the room. */
class ChatRoomsFragment : Fragment(), ChatRoomsView {
    @Inject
    lateinit var presenter: ChatRoomsPresenter
    @Inject
    lateinit var factory: ChatRoomsViewModelFactory
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var viewModel: ChatRoomsViewModel
    private lateinit var adapter: ChatRoomsAdapter

    override fun onAttach(context: Context) {
        // Fields are filled before super.onAttach, so presenter, factory and analyticsManager are
        // ready by onViewCreated.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat_rooms, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ChatRoomsAdapter(view.context)
        val list = view.findViewById<ListView>(R.id.list_chat_rooms)
        val empty = view.findViewById<TextView>(R.id.text_no_chat_rooms)
        list.adapter = adapter
        // A null item at the tapped position is ignored.
        list.setOnItemClickListener { _, _, position, _ -> adapter.getItem(position)?.let { presenter.loadChatRoom(it) } }

        // Scoped to this fragment: the factory runs only when no ChatRoomsViewModel exists yet, so
        // the same one outlives a recreated view.
        viewModel = ViewModelProvider(this, factory).get(ChatRoomsViewModel::class.java)
        // Tied to viewLifecycleOwner, so the observer goes away with the view and a new view
        // registers a fresh one. Each list replaces the adapter's whole contents.
        viewModel.getChatRooms().observe(viewLifecycleOwner, Observer { rooms ->
            adapter.clear()
            adapter.addAll(rooms)
            // An empty list shows the empty text, and any rooms hide it.
            empty.visibility = if (rooms.isEmpty()) View.VISIBLE else View.GONE
        })
        viewModel.getRefreshError().observe(viewLifecycleOwner, Observer {
            // The error's message is not shown; every failed fetch gives the same toast.
            Toast.makeText(view.context, R.string.chat_msg_rooms_not_refreshed, Toast.LENGTH_SHORT).show()
        })
        presenter.loadCurrentUser()
        analyticsManager.logScreenView(TAG)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen: cached rooms first, then a server fetch in the stored
        // order.
        viewModel.refresh(presenter.getSortingAndGrouping())
    }

    /** The list again in the order just chosen (from the sorting sheet). */
    fun updateSortingAndGrouping() {
        // Guards a call made before onViewCreated has created the ViewModel; such a call does
        // nothing.
        if (::viewModel.isInitialized) viewModel.load(presenter.getSortingAndGrouping())
    }

    override fun showGenericErrorMessage() {
        // Skipped when the fragment is no longer attached.
        Toast.makeText(context ?: return, R.string.chat_msg_generic_error, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val TAG = "ChatRoomsFragment"
    }
}
