/*
 * Uses the same access pattern as ChatRoomDao, over DatabaseManager's users table and User
 * objects: list all, find one by id, or write a batch.
 */
package chat.rocket.android.db

import chat.rocket.common.model.User
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager

/** The cached users of one server. */
class UserDao(private val manager: DatabaseManager) {

    fun getAll(): List<User> = manager.query(DatabaseManager.TABLE_USERS, null, null, User::class.java)

    /**
     * Returns null when no cached user has this id.
     */
    fun get(id: String): User? =
        manager.query<User>(DatabaseManager.TABLE_USERS, "id = ?", arrayOf(id), User::class.java).firstOrNull()

    fun insert(users: List<User>) = users.forEach { manager.replace(DatabaseManager.TABLE_USERS, it.id, it) }
}
