/*
 * Fetches the roles in one room of the current server through the client of a connection manager
 * that the factory creates for each call. Any exception is logged with the room id and becomes an
 * empty list. Callers therefore get the same result for a room without roles as for a failed
 * request.
 */
package digital.iph.colmena.chat.rocket.android.helper

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.core.internal.rest.roomRoles
import chat.rocket.core.model.RoomRole
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import timber.log.Timber

/** The roles users hold in a room of the current server (empty when they can't be fetched). */
class ChatRoomRoleHelper(
    private val dbManager: DatabaseManager,
    private val strategy: CancelStrategy,
    private val currentServer: String,
    private val factory: ConnectionManagerFactory
) {
    suspend fun getChatRoles(chatRoomId: String): List<RoomRole> = try {
        factory.create(currentServer).client.roomRoles(chatRoomId)
    } catch (e: Exception) {
        Timber.e(e, "could not fetch the roles of room %s", chatRoomId)
        emptyList()
    }
}
