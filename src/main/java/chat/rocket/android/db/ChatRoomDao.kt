/*
 * Reads and writes cached Room objects in DatabaseManager's chat rooms table, using each room's id
 * as the key.
 */
package chat.rocket.android.db

import chat.rocket.core.model.Room
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager

/** The cached rooms of one server. */
class ChatRoomDao(private val manager: DatabaseManager) {

    fun getAll(): List<Room> = manager.query(DatabaseManager.TABLE_CHAT_ROOMS, null, null, Room::class.java)

    /**
     * Looks up by id with a bound "id = ?" argument and returns the first match, or null when no
     * room with that id is cached.
     */
    fun get(id: String): Room? =
        manager.query<Room>(DatabaseManager.TABLE_CHAT_ROOMS, "id = ?", arrayOf(id), Room::class.java).firstOrNull()

    /**
     * Each room is written by its own replace call, keyed by its id; an empty list writes nothing.
     */
    fun insert(rooms: List<Room>) = rooms.forEach { manager.replace(DatabaseManager.TABLE_CHAT_ROOMS, it.id, it) }

    fun delete(id: String) = manager.delete(DatabaseManager.TABLE_CHAT_ROOMS, id)

    /** Replaces the whole cached list with [rooms]. */
    fun replaceAll(rooms: List<Room>) {
        // Clearing first drops any room that is not in the new list, so an empty list leaves the
        // table empty.
        manager.clear(DatabaseManager.TABLE_CHAT_ROOMS)
        insert(rooms)
    }
}
