// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.common.model

data class Email(val address: String, val verified: Boolean)
