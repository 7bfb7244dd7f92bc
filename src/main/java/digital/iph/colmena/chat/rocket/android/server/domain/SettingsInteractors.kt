/*
 * Reads and refreshes server settings and permissions. Each refresh interactor fetches through the
 * server's cached RocketChatClient and overwrites the stored copy, which GetSettingsInteractor
 * then reads.
 */
package digital.iph.colmena.chat.rocket.android.server.domain

import chat.rocket.android.server.domain.PermissionsRepository
import chat.rocket.core.internal.rest.permissions
import chat.rocket.core.internal.rest.settings
import chat.rocket.core.model.Value
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory

class GetSettingsInteractor(private val repository: SettingsRepository) {
    fun get(server: String): Map<String, Value<Any>> = repository.get(server)
}

/** Fetches the server's public settings and stores them. */
class RefreshSettingsInteractor(
    private val factory: RocketChatClientFactory,
    private val repository: SettingsRepository
) {
    /**
     * This suspends on the network call. If the call throws, nothing is saved and the previous
     * settings stay.
     */
    suspend fun refresh(server: String) = repository.save(server, factory.get(server).settings())
}

/** Fetches the server's permissions and stores them. */
class RefreshPermissionsInteractor(
    private val factory: RocketChatClientFactory,
    private val repository: PermissionsRepository
) {
    /**
     * Follows the same fetch-then-overwrite flow, stored in PermissionsRepository.
     */
    suspend fun refresh(server: String) = repository.save(server, factory.get(server).permissions())
}
