/*
 * Every operation reads the whole URL-to-Token map from one preference string, changes it, and
 * writes it back. @Synchronized on the public methods keeps these read-modify-write cycles from
 * interleaving within one instance.
 */
package digital.iph.colmena.chat.rocket.android.server.domain

import android.content.SharedPreferences
import chat.rocket.common.model.Token
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** The chat login (Token) of each server, kept as one JSON map in the preferences. */
class TokenRepository(private val preferences: SharedPreferences, moshi: Moshi) :
    chat.rocket.core.TokenRepository {

    private val adapter: JsonAdapter<Map<String, Token>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Token::class.java))

    /**
     * Saving a token for a URL that already has one replaces that server's token.
     */
    @Synchronized
    override fun save(url: String, token: Token) = write(read() + (url to token))

    @Synchronized
    override fun get(url: String): Token? = read()[url]

    @Synchronized
    fun remove(url: String) = write(read() - url)

    /**
     * Removes the single key, which drops the tokens of all servers at once.
     */
    @Synchronized
    fun clear() = preferences.edit().remove(KEY_TOKENS).apply()

    /**
     * A missing preference reads as an empty map rather than null.
     */
    private fun read(): Map<String, Token> =
        preferences.getString(KEY_TOKENS, null)?.let { adapter.fromJson(it) } ?: emptyMap()

    private fun write(tokens: Map<String, Token>) =
        preferences.edit().putString(KEY_TOKENS, adapter.toJson(tokens)).apply()

    companion object {
        private const val KEY_TOKENS = "chat_tokens"
    }
}
