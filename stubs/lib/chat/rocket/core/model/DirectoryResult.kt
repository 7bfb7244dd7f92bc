// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core.model

/**
 * One entry of the server's directory: a channel (name, topic, usersCount) or a user (username,
 * name).
 */
data class DirectoryResult(
    val id: String,
    val name: String?,
    val username: String?,
    val topic: String?,
    val usersCount: Long?
)
