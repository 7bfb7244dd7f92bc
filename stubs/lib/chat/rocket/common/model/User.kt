// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.common.model

/** A chat user as the server lists it. */
data class User(
    val id: String,
    val username: String?,
    val name: String?,
    val status: String?,
    val utcOffset: Float?,
    val emails: List<Email>?,
    val roles: List<String>?
)

/** The short form of a user embedded in rooms and messages. */
data class SimpleUser(val id: String?, val username: String?, val name: String?)
