/*
 * Shows one room's messages and passes the user's actions to ChatRoomPresenter, which answers
 * through the ChatRoomView methods here (showMessages, showComposer, showMessage and the others).
 * newInstance stores the room's arguments; onCreate reads them back; onViewCreated binds the views
 * and calls setupChatRoom. Refreshing runs only between onResume and onPause. Picked files and
 * drawings come back through onActivityResult and are told apart by their request codes. The
 * options menu opens details, invites, a video call or the drawing screen.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.android.draw.main.ui.DRAWING_BYTE_ARRAY_EXTRA_DATA
import chat.rocket.android.draw.main.ui.DrawingActivity
import chat.rocket.android.helper.MessageParser
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.chatroom.adapter.MessagesAdapter
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomPresenter
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomView
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel
import digital.iph.colmena.chat.rocket.android.videoconference.ui.videoConferenceIntent
import javax.inject.Inject

/**
 * newInstance writes and onCreate reads these keys, so both must change together.
 */
private const val BUNDLE_CHAT_ROOM_ID = "chat_room_id"
private const val BUNDLE_CHAT_ROOM_NAME = "chat_room_name"
private const val BUNDLE_CHAT_ROOM_TYPE = "chat_room_type"
private const val BUNDLE_IS_CHAT_ROOM_READ_ONLY = "is_chat_room_read_only"
/**
 * Request codes for the two activity results; they must differ, because onActivityResult tells the
 * file picker (42) from the drawing screen (43) only by this number.
 */
private const val REQUEST_CODE_FOR_PERFORM_SAF = 42
/**
 * Item ids given in onCreateOptionsMenu and matched in onOptionsItemSelected.
 */
private const val MENU_ACTION_DETAILS = 1
private const val MENU_ACTION_INVITE_USERS = 2
private const val MENU_ACTION_VIDEO_CALL = 3
private const val MENU_ACTION_DRAW = 4
private const val REQUEST_CODE_FOR_DRAW = 43

/** A room's messages: read them, send text and files, react, and reach the room's other screens. */
class ChatRoomFragment : Fragment(), ChatRoomView {
    @Inject
    lateinit var presenter: ChatRoomPresenter
    @Inject
    lateinit var parser: MessageParser
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    @Inject
    lateinit var navigator: ChatRoomNavigator

    /**
     * Set in onCreate from the arguments; the view setup and the menu actions read them later.
     */
    private lateinit var chatRoomId: String
    private lateinit var chatRoomName: String
    private lateinit var chatRoomType: String
    private var isReadOnly = false

    private lateinit var recyclerView: RecyclerView
    private lateinit var textEmpty: TextView
    private lateinit var composer: View
    private lateinit var textMessage: EditText
    /**
     * The adapter is built with the fragment, but its callbacks only run on user taps, after
     * onAttach has injected presenter. A sender without an id does nothing. A long press on an
     * unsent message is ignored. A null reaction opens the picker instead of reacting.
     */
    private val adapter = MessagesAdapter(
        onSenderClick = { message -> message.senderId?.let { presenter.toUserDetails(it) } },
        onMessageLongClick = { message -> if (!message.unsent) showMessageActions(message) },
        onReaction = { messageId, reaction ->
            if (reaction == null) showReactionPicker(messageId) else presenter.react(messageId, reaction)
        }
    )

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so that the injected fields are already set when
        // onCreate and the view setup run.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException when the fragment was not made by newInstance. Missing
        // keys fall back to "", "" and "c".
        val args = requireNotNull(arguments) { "no arguments supplied when the fragment was instantiated" }
        chatRoomId = args.getString(BUNDLE_CHAT_ROOM_ID, "")
        chatRoomName = args.getString(BUNDLE_CHAT_ROOM_NAME, "")
        chatRoomType = args.getString(BUNDLE_CHAT_ROOM_TYPE, "c")
        isReadOnly = args.getBoolean(BUNDLE_IS_CHAT_ROOM_READ_ONLY)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_chat_room, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back from another screen of the room, the title is the room's again.
        activity?.title = chatRoomName
        recyclerView = view.findViewById(R.id.recycler_view)
        textEmpty = view.findViewById(R.id.text_empty)
        composer = view.findViewById(R.id.layout_message_composer)
        textMessage = view.findViewById(R.id.text_message)

        // stackFromEnd keeps a short list at the bottom, next to the composer, with the newest
        // message last.
        recyclerView.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling up to the first message asks for the older ones.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) presenter.loadOlderMessages()
            }
        })
        view.findViewById<Button>(R.id.button_send).setOnClickListener {
            val text = textMessage.text.toString()
            // Blank text is not sent; the field is kept until the presenter calls
            // clearMessageComposition.
            if (text.isNotBlank()) presenter.sendMessage(text)
        }
        view.findViewById<Button>(R.id.button_attach).setOnClickListener { pickFile() }

        // This runs on every view creation, including a return to this fragment from the back
        // stack.
        presenter.setupChatRoom(chatRoomId, chatRoomType, isReadOnly)
        analyticsManager.logScreenView(TAG)
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopRefreshing in onPause, so the room refreshes only while it is visible.
        presenter.startRefreshing()
    }

    override fun onPause() {
        presenter.stopRefreshing()
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, MENU_ACTION_DETAILS, Menu.NONE, R.string.chat_room_details)
        menu.add(Menu.NONE, MENU_ACTION_INVITE_USERS, Menu.NONE, R.string.chat_room_invite_users)
        menu.add(Menu.NONE, MENU_ACTION_VIDEO_CALL, Menu.NONE, R.string.chat_room_video_call)
        menu.add(Menu.NONE, MENU_ACTION_DRAW, Menu.NONE, R.string.chat_room_draw)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        MENU_ACTION_DETAILS -> {
            navigator.toChatDetails(chatRoomId)
            true
        }
        MENU_ACTION_INVITE_USERS -> {
            navigator.toInviteUsers(chatRoomId)
            true
        }
        MENU_ACTION_VIDEO_CALL -> {
            // A video call opens its own activity for this room id and type.
            startActivity(requireContext().videoConferenceIntent(chatRoomId, chatRoomType))
            true
        }
        MENU_ACTION_DRAW -> {
            startActivityForResult(Intent(requireContext(), DrawingActivity::class.java), REQUEST_CODE_FOR_DRAW)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Both checks run on every result; the request code, RESULT_OK and a non-null payload decide
     * which upload happens, and a cancelled picker does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_CODE_FOR_PERFORM_SAF && resultCode == Activity.RESULT_OK && uri != null) {
            presenter.uploadFile(uri)
        }
        val drawing = data?.getByteArrayExtra(DRAWING_BYTE_ARRAY_EXTRA_DATA)
        if (requestCode == REQUEST_CODE_FOR_DRAW && resultCode == Activity.RESULT_OK && drawing != null) {
            presenter.uploadDrawing(drawing)
        }
    }

    override fun showMessages(messages: List<MessageUiModel>) {
        // This is read before the list changes. If the user was at the bottom, the view follows
        // new messages (30 messages scroll to position 29); if they were reading older ones, their
        // position is kept.
        val wasAtBottom = !recyclerView.canScrollVertically(1)
        adapter.setMessages(messages)
        textEmpty.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        if (wasAtBottom && messages.isNotEmpty()) recyclerView.scrollToPosition(messages.size - 1)
    }

    override fun clearMessageComposition() {
        textMessage.setText("")
    }

    override fun showComposer(canPost: Boolean) {
        // The composer is hidden in read-only rooms, and a toast says why.
        composer.visibility = if (canPost) View.VISIBLE else View.GONE
        if (!canPost) context?.let { showMessage(it.getString(R.string.chat_room_read_only)) }
    }

    override fun showInvalidFileSize(maxFileSize: Long) {
        context?.let {
            // The limit in bytes is formatted as a short readable size for the message.
            showMessage(it.getString(R.string.chat_room_file_too_big, Formatter.formatShortFileSize(it, maxFileSize)))
        }
    }

    override fun showMessage(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun showGenericErrorMessage() {
        context?.let { showMessage(it.getString(R.string.chat_room_unknown_error)) }
    }

    private fun showReactionPicker(messageId: String) {
        // which is an index into this same array, so the chosen emoji is the one the dialog
        // showed.
        val reactions = resources.getStringArray(R.array.chat_room_reactions)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.chat_room_add_reaction)
            .setItems(reactions) { _, which -> presenter.react(messageId, reactions[which]) }
            .show()
    }

    /** What can be done with a sent message: see who read it, pin or unpin it, star or unstar it. */
    private fun showMessageActions(message: MessageUiModel) {
        // The order here (info, pin, star) must match the indices 0, 1 and else in the handler
        // below.
        val actions = arrayOf(
            getString(R.string.chat_room_message_info),
            getString(if (message.pinned) R.string.chat_room_unpin_message else R.string.chat_room_pin_message),
            getString(if (message.starred) R.string.chat_room_unstar_message else R.string.chat_room_star_message)
        )
        AlertDialog.Builder(requireContext())
            .setItems(actions) { _, which ->
                when (which) {
                    0 -> presenter.toMessageInformation(message.messageId)
                    // Passes the opposite of the current state: a pinned message gets pin(id,
                    // false), which unpins it.
                    1 -> presenter.pin(message.messageId, !message.pinned)
                    else -> presenter.star(message.messageId, !message.starred)
                }
            }
            .show()
    }

    private fun pickFile() {
        // Any MIME type is accepted; CATEGORY_OPENABLE limits the picker to content that can be
        // opened as a stream, which uploadFile receives as a Uri.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(intent, REQUEST_CODE_FOR_PERFORM_SAF)
    }

    companion object {
        /**
         * Also the screen name sent to analytics in onViewCreated.
         */
        const val TAG = "ChatRoomFragment"

        /**
         * The only way the fragment gets the arguments that onCreate requires.
         */
        fun newInstance(chatRoomId: String, chatRoomName: String, chatRoomType: String, isReadOnly: Boolean) =
            ChatRoomFragment().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_CHAT_ROOM_ID, chatRoomId)
                    putString(BUNDLE_CHAT_ROOM_NAME, chatRoomName)
                    putString(BUNDLE_CHAT_ROOM_TYPE, chatRoomType)
                    putBoolean(BUNDLE_IS_CHAT_ROOM_READ_ONLY, isReadOnly)
                }
            }
    }
}
