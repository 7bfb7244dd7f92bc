// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core.model

/** One public server setting. */
data class Value<T>(val value: T)
