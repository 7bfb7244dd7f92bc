// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core.model

import chat.rocket.common.model.SimpleUser

/** A user who has read a message, and when (epoch milliseconds). */
data class ReadReceipt(val messageId: String, val user: SimpleUser, val timestamp: Long)
