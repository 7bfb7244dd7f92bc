// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core

import chat.rocket.common.model.Token

/** Where the client reads the login of each server; the app supplies it. */
interface TokenRepository {
    fun save(url: String, token: Token)
    fun get(url: String): Token?
}
