// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core.model

import chat.rocket.common.model.SimpleUser

/**
 * A file uploaded to a room. url is relative to the server (e.g. /file-upload/<id>/<name>);
 * uploadedAt is epoch milliseconds.
 */
data class RoomFile(
    val id: String,
    val name: String,
    val type: String?,
    val size: Long,
    val url: String,
    val uploadedAt: Long,
    val user: SimpleUser?
)
