/*
 * Shows one room's details for the room id in its arguments and routes its five buttons to the
 * presenter with that id. Details reach displayDetails from the view model's LiveData, observed
 * for the view's lifetime, and the presenter is asked for them right after. Injection happens in
 * onAttach before super, and onCreate sets the id and view model before onViewCreated uses them.
 */
package digital.iph.colmena.chat.rocket.android.chatdetails.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import chat.rocket.android.chatdetails.domain.ChatDetails
import chat.rocket.android.chatdetails.presentation.ChatDetailsPresenter
import chat.rocket.android.chatdetails.presentation.ChatDetailsView
import chat.rocket.android.chatdetails.viewmodel.ChatDetailsViewModel
import chat.rocket.android.chatdetails.viewmodel.ChatDetailsViewModelFactory
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import javax.inject.Inject

private const val BUNDLE_CHAT_ROOM_ID = "chat_room_id"

/** A room's name, type, topic and description, and the way to its members, files and lists. */
class ChatDetailsFragment : Fragment(), ChatDetailsView {
    @Inject
    lateinit var presenter: ChatDetailsPresenter
    @Inject
    lateinit var factory: ChatDetailsViewModelFactory
    @Inject
    lateinit var currentServerRepository: CurrentServerRepository
    @Inject
    lateinit var settings: GetSettingsInteractor

    private lateinit var chatRoomId: String
    private lateinit var viewModel: ChatDetailsViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle fails at once with this message; a bundle without the key gives an
        // empty id instead.
        val args = requireNotNull(arguments) { "no arguments supplied when the fragment was instantiated" }
        chatRoomId = args.getString(BUNDLE_CHAT_ROOM_ID, "")
        // Scoped to this fragment, so the same view model comes back after a configuration change.
        viewModel = ViewModelProvider(this, factory).get(ChatDetailsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_chat_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.chat_room_details)
        view.findViewById<View>(R.id.button_members).setOnClickListener { presenter.toMembers(chatRoomId) }
        view.findViewById<View>(R.id.button_mentions).setOnClickListener { presenter.toMentions(chatRoomId) }
        view.findViewById<View>(R.id.button_pinned).setOnClickListener { presenter.toPinned(chatRoomId) }
        view.findViewById<View>(R.id.button_favorites).setOnClickListener { presenter.toFavorites(chatRoomId) }
        view.findViewById<View>(R.id.button_files).setOnClickListener { presenter.toFiles(chatRoomId) }

        // The cached room first, then the server's answer.
        viewModel.getDetails(chatRoomId).observe(viewLifecycleOwner, Observer { details ->
            details?.let { displayDetails(it) }
        })
        presenter.getDetails(chatRoomId)
    }

    override fun displayDetails(details: ChatDetails) {
        // With no view (before onCreateView or after the view is destroyed) nothing is drawn.
        val view = view ?: return
        // True only when a current server exists and its UI_Use_Real_Name setting value is exactly
        // true; no server, no setting or any other value falls back to the room name.
        val useRealName = currentServerRepository.get()?.let { settings.get(it)["UI_Use_Real_Name"]?.value == true } == true
        view.findViewById<TextView>(R.id.text_name).text =
            if (useRealName && !details.fullName.isNullOrBlank()) details.fullName else details.name
        view.findViewById<TextView>(R.id.text_type).setText(
            when (details.type) {
                "d" -> R.string.chat_room_type_direct
                "p" -> R.string.chat_room_type_group
                else -> R.string.chat_room_type_channel
            }
        )
        setOptionalText(view.findViewById(R.id.text_topic), details.topic, R.string.chat_room_topic)
        setOptionalText(view.findViewById(R.id.text_description), details.description, R.string.chat_room_description)
    }

    override fun showGenericErrorMessage() {
        context?.let { Toast.makeText(it, R.string.chat_room_unknown_error, Toast.LENGTH_SHORT).show() }
    }

    /**
     * displayDetails can run more than once, so a value that turns blank both hides the view and
     * clears its old text; a present value is put into the format string resource.
     */
    private fun setOptionalText(textView: TextView, value: String?, format: Int) {
        textView.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        textView.text = if (value.isNullOrBlank()) "" else getString(format, value)
    }

    companion object {
        /**
         * Builds the only arguments onCreate reads; a fragment made without them throws in
         * onCreate.
         */
        fun newInstance(chatRoomId: String) = ChatDetailsFragment().apply {
            arguments = Bundle().apply { putString(BUNDLE_CHAT_ROOM_ID, chatRoomId) }
        }
    }
}
