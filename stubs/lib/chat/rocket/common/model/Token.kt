// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.common.model

/** A chat login: sent as the X-User-Id and X-Auth-Token headers of every call. */
data class Token(val userId: String, val authToken: String)
