/*
 * Pulls the room list from the server and swaps it into the local room table. A failed fetch
 * throws to the caller before the table is touched.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.domain

import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.rest.chatRooms
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches the user's rooms from the server into the local cache. */
class FetchChatRoomsInteractor(
    private val client: RocketChatClient,
    private val dbManager: DatabaseManager
) {
    suspend fun refreshChatRooms() {
        val rooms = client.chatRooms()
        // The table write runs on the IO dispatcher, only after the network call has returned.
        withContext(Dispatchers.IO) { dbManager.chatRoomDao().replaceAll(rooms) }
    }
}
