/*
 * Binds chat messages to rows that show the avatar, sender, time, text, attachments and a
 * horizontal strip of reactions. setMessages replaces the list wholesale. Each ViewHolder owns a
 * MessageReactionsAdapter that is refilled with the message's reactions on every bind. Clicks go
 * to the constructor callbacks, and reaction clicks go through onReaction. When onReaction is
 * null, the add chip is hidden and chip clicks do nothing. Unsent messages are dimmed, show an
 * unsent label in place of their time and cannot be reacted to.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel

/**
 * A list of messages (the room's, or mentions, pinned and starred ones). A click on the sender
 * goes to [onSenderClick], a long click on the message to [onMessageLongClick]; reactions can be
 * toggled only when [onReaction] is given. An attachment opens in the app that handles its URL.
 */
class MessagesAdapter(
    private val onSenderClick: (MessageUiModel) -> Unit = {},
    private val onMessageLongClick: (MessageUiModel) -> Unit = {},
    private val onReaction: ((messageId: String, reaction: String?) -> Unit)? = null
) : RecyclerView.Adapter<MessagesAdapter.ViewHolder>() {
    private val messages = mutableListOf<MessageUiModel>()

    fun setMessages(messages: List<MessageUiModel>) {
        this.messages.clear()
        this.messages.addAll(messages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(messages[position])

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageAvatar: ImageView = view.findViewById(R.id.image_avatar)
        private val textSender: TextView = view.findViewById(R.id.text_sender)
        private val textTime: TextView = view.findViewById(R.id.text_time)
        private val textContent: TextView = view.findViewById(R.id.text_content)
        private val textAttachment: TextView = view.findViewById(R.id.text_attachment)
        private val recyclerReactions: RecyclerView = view.findViewById(R.id.recycler_reactions)
        // Created once per row and reused for whatever message the row shows next; when onReaction
        // is null its clicks do nothing.
        private val reactionsAdapter = MessageReactionsAdapter { messageId, reaction ->
            onReaction?.invoke(messageId, reaction)
        }

        init {
            recyclerReactions.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerReactions.adapter = reactionsAdapter
        }

        fun bind(message: MessageUiModel) {
            val context = itemView.context
            textSender.text = message.senderName
            // An edited message shows its time followed by the edited label.
            textTime.text = if (message.edited) "${message.time} ${context.getString(R.string.chat_room_edited)}" else message.time
            textContent.text = message.content
            textContent.alpha = if (message.unsent) 0.5f else 1f
            // Set after the edited time, so an unsent message shows only the unsent label.
            if (message.unsent) {
                textTime.text = context.getString(R.string.chat_room_unsent)
            }
            // The placeholder shows while the avatar loads, and circleCrop makes the image round.
            Glide.with(imageAvatar).load(message.avatarUrl)
                .placeholder(R.drawable.chat_room_avatar_placeholder)
                .circleCrop()
                .into(imageAvatar)

            val attachment = message.attachments.firstOrNull()
            textAttachment.visibility = if (attachment == null) View.GONE else View.VISIBLE
            // All attachment titles are listed, one per line, but a click opens only the first
            // attachment's URL.
            textAttachment.text = message.attachments.joinToString("\n") { it.title }
            // The listener is set again on each bind, so a reused row opens the attachment of the
            // message it now shows.
            textAttachment.setOnClickListener {
                attachment?.let {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                    } catch (e: ActivityNotFoundException) {
                        // Nothing on the device opens this kind of file.
                    }
                }
            }

            // Reacting is allowed only when a callback exists and the message has reached the
            // server.
            reactionsAdapter.setReactions(message.messageId, message.reactions, onReaction != null && !message.unsent)
            // Reads the count after setReactions. With no reactions and no add chip it is 0, and
            // the strip is hidden.
            recyclerReactions.visibility =
                if (reactionsAdapter.itemCount == 0) View.GONE else View.VISIBLE

            imageAvatar.setOnClickListener { onSenderClick(message) }
            textSender.setOnClickListener { onSenderClick(message) }
            itemView.setOnLongClickListener {
                onMessageLongClick(message)
                // Returning true consumes the long click, so no normal click follows it.
                true
            }
        }
    }
}
