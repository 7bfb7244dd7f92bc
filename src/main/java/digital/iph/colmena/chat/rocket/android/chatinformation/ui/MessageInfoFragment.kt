/*
 * Shows one message and its read receipts for the id in its arguments. onViewCreated wires the
 * list to an adapter that lives as long as the fragment, asks the presenter to load and logs the
 * screen view; results come back through the MessageInfoView methods, which write to the current
 * view and the adapter.
 */
package digital.iph.colmena.chat.rocket.android.chatinformation.ui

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
import chat.rocket.android.chatinformation.presentation.MessageInfoPresenter
import chat.rocket.android.chatinformation.presentation.MessageInfoView
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.chatinformation.adapter.ReadReceiptsAdapter
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.ReadReceiptUiModel
import javax.inject.Inject

private const val BUNDLE_MESSAGE_ID = "message_id"

/** A message (sender and text) and the users who have read it. */
class MessageInfoFragment : Fragment(), MessageInfoView {
    @Inject
    lateinit var presenter: MessageInfoPresenter
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var messageId: String
    /**
     * Created with the fragment, not with its view, so receipts already set are shown again by a
     * rebuilt RecyclerView.
     */
    private val adapter = ReadReceiptsAdapter()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or id throws with this message instead of loading nothing.
        messageId = requireNotNull(arguments?.getString(BUNDLE_MESSAGE_ID)) { "no message id supplied" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_message_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Runs on every view creation, so a rebuilt view starts a new load.
        presenter.loadReadReceipts(messageId)
        // TAG is also the screen name sent to analytics, so renaming it changes what is logged.
        analyticsManager.logScreenView(TAG)
    }

    override fun showMessageDetails(message: MessageUiModel) {
        // Results that arrive while there is no view are dropped.
        val view = view ?: return
        // Sender and time are joined by a middle dot: sender "admin" at "10:30" shows as admin ·
        // 10:30.
        view.findViewById<TextView>(R.id.text_sender).text = "${message.senderName} · ${message.time}"
        view.findViewById<TextView>(R.id.text_content).text = message.content
    }

    override fun showReadReceipts(readReceipts: List<ReadReceiptUiModel>) {
        adapter.setReadReceipts(readReceipts)
        // The adapter is updated even without a view; the empty label shows only when the list is
        // empty.
        view?.findViewById<View>(R.id.text_empty)?.visibility = if (readReceipts.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showGenericErrorMessage() {
        context?.let { Toast.makeText(it, R.string.chat_room_unknown_error, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        const val TAG = "MessageInfoFragment"

        fun newInstance(messageId: String) = MessageInfoFragment().apply {
            arguments = Bundle().apply { putString(BUNDLE_MESSAGE_ID, messageId) }
        }
    }
}
