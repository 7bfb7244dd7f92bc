// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core.model

/** A permission id and the roles that hold it. */
data class Permission(val id: String, val roles: List<String>)
