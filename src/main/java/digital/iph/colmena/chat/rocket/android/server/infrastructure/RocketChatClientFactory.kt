/*
 * Caches clients by exact URL string, so all callers for one server share a single client and its
 * connection state.
 */
package digital.iph.colmena.chat.rocket.android.server.infrastructure

import chat.rocket.common.util.PlatformLogger
import chat.rocket.core.RocketChatClient
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import okhttp3.OkHttpClient

/** One RocketChatClient per server URL, all over the app's OkHttpClient and stored tokens. */
class RocketChatClientFactory(
    private val okHttpClient: OkHttpClient,
    private val repository: TokenRepository,
    private val logger: PlatformLogger
) {
    /**
     * Entries are never removed here, so a client lives as long as this factory.
     */
    private val cache = HashMap<String, RocketChatClient>()

    @Synchronized
    fun get(url: String): RocketChatClient =
        cache.getOrPut(url) { RocketChatClient(okHttpClient, url, repository, logger) }
}
