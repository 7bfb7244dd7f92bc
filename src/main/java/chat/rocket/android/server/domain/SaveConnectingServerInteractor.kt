package chat.rocket.android.server.domain

import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository

/** Records the server a login is under way for. */
class SaveConnectingServerInteractor(private val repository: CurrentServerRepository) {
    fun save(url: String) = repository.save(url)
}
