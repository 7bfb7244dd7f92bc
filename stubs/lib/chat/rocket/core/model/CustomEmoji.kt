// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core.model

/** A server's own emoji; its image is <serverUrl>/emoji-custom/<name>.<extension>. */
data class CustomEmoji(val name: String, val aliases: List<String>?, val extension: String)
