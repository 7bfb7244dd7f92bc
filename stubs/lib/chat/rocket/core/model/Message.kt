// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core.model

import chat.rocket.common.model.SimpleUser

/** A chat message. timestamp and editedAt are epoch milliseconds. */
data class Message(
    val id: String,
    val roomId: String,
    val message: String,
    val timestamp: Long,
    val sender: SimpleUser?,
    val editedAt: Long?,
    val type: String?,
    val attachments: List<Attachment>?,
    val mentions: List<SimpleUser>?,
    val pinned: Boolean,
    val starred: List<SimpleUser>?,
    val reactions: Map<String, List<String>>?
)

/** A file, image or quote attached to a message. */
data class Attachment(
    val title: String?,
    val description: String?,
    val titleLink: String?,
    val imageUrl: String?,
    val audioUrl: String?,
    val videoUrl: String?,
    val type: String?
)
