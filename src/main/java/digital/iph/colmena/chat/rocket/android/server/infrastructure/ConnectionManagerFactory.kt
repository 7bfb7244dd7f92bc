package digital.iph.colmena.chat.rocket.android.server.infrastructure

import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory

/** One ConnectionManager per server URL. */
class ConnectionManagerFactory(
    private val factory: RocketChatClientFactory,
    private val dbFactory: DatabaseManagerFactory
) {
    private val cache = HashMap<String, ConnectionManager>()

    @Synchronized
    fun create(url: String): ConnectionManager =
        cache.getOrPut(url) { ConnectionManager(factory.get(url), dbFactory.create(url)) }

    /** The manager already made for [url], if any. */
    @Synchronized
    fun get(url: String): ConnectionManager? = cache[url]
}
