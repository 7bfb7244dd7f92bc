package digital.iph.colmena.chat.rocket.android.chatroom.uimodel

/** One message as the message lists show it. */
data class MessageUiModel(
    val messageId: String,
    val roomId: String,
    val senderId: String?,
    val senderUsername: String?,
    val senderName: String,
    val avatarUrl: String?,
    val time: String,
    val content: CharSequence,
    val edited: Boolean,
    val attachments: List<AttachmentUiModel>,
    val reactions: List<ReactionUiModel>,
    val unsent: Boolean = false,
    val pinned: Boolean = false,
    /** Starred by the user. */
    val starred: Boolean = false
)

/** A file or link attached to a message; url is absolute. */
data class AttachmentUiModel(val title: String, val url: String)

/** One reaction of a message (an emoji) and the usernames of those who reacted with it. */
data class ReactionUiModel(val messageId: String, val reaction: String, val usernames: List<String>)

/** A user who has read a message. */
data class ReadReceiptUiModel(val name: String, val avatarUrl: String?, val time: String)
