package digital.iph.colmena.chat.rocket.android.favoritemessages.ui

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
import chat.rocket.android.favoritemessages.presentation.FavoriteMessagesView
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.chatroom.adapter.MessagesAdapter
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel
import digital.iph.colmena.chat.rocket.android.favoritemessages.presentation.FavoriteMessagesPresenter
import javax.inject.Inject

private const val BUNDLE_CHAT_ROOM_ID = "chat_room_id"

/** The messages of a room that the user has starred. */
class FavoriteMessagesFragment : Fragment(), FavoriteMessagesView {
    @Inject
    lateinit var presenter: FavoriteMessagesPresenter
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var chatRoomId: String
    private lateinit var textEmpty: TextView
    private val adapter = MessagesAdapter()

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
        activity?.setTitle(R.string.chat_room_favorite_messages)
        textEmpty = view.findViewById(R.id.text_empty)
        textEmpty.setText(R.string.chat_room_no_favorite_messages)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The end of the list asks for the next page.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) presenter.loadFavoriteMessages(chatRoomId)
            }
        })
        presenter.loadFavoriteMessages(chatRoomId)
        analyticsManager.logScreenView(TAG)
    }

    override fun showFavoriteMessages(favoriteMessages: List<MessageUiModel>) {
        adapter.setMessages(favoriteMessages)
        textEmpty.visibility = if (favoriteMessages.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showGenericErrorMessage() {
        context?.let { Toast.makeText(it, R.string.chat_room_unknown_error, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        const val TAG = "FavoriteMessagesFragment"

        fun newInstance(chatRoomId: String) = FavoriteMessagesFragment().apply {
            arguments = Bundle().apply { putString(BUNDLE_CHAT_ROOM_ID, chatRoomId) }
        }
    }
}
