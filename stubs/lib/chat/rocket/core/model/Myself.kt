// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core.model

import chat.rocket.common.model.Email

/** The logged-in user. */
data class Myself(
    val id: String,
    val username: String?,
    val name: String?,
    val status: String?,
    val emails: List<Email>?,
    val roles: List<String>?
)
