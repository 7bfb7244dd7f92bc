/*
 * Keys each server's token as the prefix plus the server URL, so tokens for different servers
 * never overwrite each other and clear() removes only that server's entry.
 */
package chat.rocket.android.server.domain

import chat.rocket.common.model.Token
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository

/** A Token per server, as JSON in the LocalRepository. */
class MultiServerTokenRepository(private val repository: LocalRepository, moshi: Moshi) {

    private val adapter: JsonAdapter<Token> = moshi.adapter(Token::class.java)

    fun save(server: String, token: Token) = repository.save(MULTI_SERVER_TOKEN_KEY + server, adapter.toJson(token))

    /**
     * Null when the server has no saved entry; the string is parsed with the same adapter that
     * save used.
     */
    fun get(server: String): Token? = repository.get(MULTI_SERVER_TOKEN_KEY + server)?.let { adapter.fromJson(it) }

    fun clear(server: String) = repository.clear(MULTI_SERVER_TOKEN_KEY + server)

    companion object {
        private const val MULTI_SERVER_TOKEN_KEY = "multi_server_token_"
    }
}
