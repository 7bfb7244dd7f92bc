package digital.iph.colmena.chat.rocket.android.db

import android.app.Application
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import java.security.MessageDigest

/**
 * One DatabaseManager per server and user: the database file is named after both, so two
 * accounts never share cached data.
 */
class DatabaseManagerFactory(private val context: Application, private val tokenRepository: TokenRepository) {
    private val managers = HashMap<String, DatabaseManager>()

    @Synchronized
    fun create(serverUrl: String): DatabaseManager {
        val userId = tokenRepository.get(serverUrl)?.userId ?: "anonymous"
        val digest = MessageDigest.getInstance("SHA-1").digest("$serverUrl|$userId".toByteArray())
        val name = "chat_" + digest.take(8).joinToString("") { "%02x".format(it) } + ".db"
        return managers.getOrPut(name) { DatabaseManager(context, serverUrl, name) }
    }
}
