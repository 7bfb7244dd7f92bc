package digital.iph.colmena.chat.rocket.android.chatroom.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import javax.inject.Inject

private const val BUNDLE_CHAT_ROOM_ID = "chat_room_id"

/** The fragment shows the lists of the room [chatRoomId]. */
fun <F : RoomListFragment> F.forRoom(chatRoomId: String): F =
    apply { arguments = Bundle().apply { putString(BUNDLE_CHAT_ROOM_ID, chatRoomId) } }

/**
 * What a room's list screens (members, mentions, pinned and starred messages, files) share: the
 * room from the arguments, a list that asks for its next page when scrolled to its end, a text
 * when it is empty, and the generic error. Each screen gives its title, empty text, adapter and
 * how it loads the next page.
 */
abstract class RoomListFragment(
    @StringRes private val titleId: Int,
    @StringRes private val emptyTextId: Int,
    private val screenTag: String
) : Fragment() {
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    protected lateinit var chatRoomId: String
    private lateinit var textEmpty: TextView

    protected abstract val adapter: RecyclerView.Adapter<*>

    /** Asks for the next page of the room's list (the first one when none is loaded). */
    protected abstract fun loadNextPage()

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
        activity?.setTitle(titleId)
        textEmpty = view.findViewById(R.id.text_empty)
        textEmpty.setText(emptyTextId)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The end of the list asks for the next page.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadNextPage()
            }
        })
        loadNextPage()
        analyticsManager.logScreenView(screenTag)
    }

    /** After the adapter got the items loaded so far: the empty text shows when there are none. */
    protected fun showEmpty(isEmpty: Boolean) {
        textEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    fun showGenericErrorMessage() {
        context?.let { Toast.makeText(it, R.string.chat_room_unknown_error, Toast.LENGTH_SHORT).show() }
    }
}
