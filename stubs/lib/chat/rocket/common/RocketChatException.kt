// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.common

/** A failed call: the server's error text, or the transport failure. */
open class RocketChatException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

/** The server refused the token (HTTP 401). */
class RocketChatAuthException(message: String) : RocketChatException(message)
