package digital.iph.colmena.chat.rocket.android.server.domain

class GetCurrentServerInteractor(private val repository: CurrentServerRepository) {
    fun get(): String? = repository.get()

    fun clear() = repository.clear()
}

class SaveCurrentServerInteractor(private val repository: CurrentServerRepository) {
    fun save(url: String) = repository.save(url)
}

/** The server a login is under way for (not yet the current one). */
class GetConnectingServerInteractor(private val repository: CurrentServerRepository) {
    fun get(): String? = repository.get()

    fun clear() = repository.clear()
}
