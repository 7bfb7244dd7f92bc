// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core.model

import chat.rocket.common.model.SimpleUser

/**
 * A room the user belongs to, with the user's own state in it (unread count, favorite, open).
 * type: "c" channel, "p" private group, "d" direct message.
 */
data class Room(
    val id: String,
    val type: String,
    val name: String,
    val fullName: String?,
    val user: SimpleUser?,
    val topic: String?,
    val description: String?,
    val readonly: Boolean,
    val favorite: Boolean,
    val open: Boolean,
    val unread: Long,
    val userMentions: Long,
    val lastMessage: Message?,
    val lastSeen: Long?,
    val updatedAt: Long?
)
