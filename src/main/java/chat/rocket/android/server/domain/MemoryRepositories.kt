package chat.rocket.android.server.domain

import chat.rocket.common.model.User
import chat.rocket.core.model.Room
import java.util.concurrent.ConcurrentHashMap

/** Users seen in this process, by id. */
class UsersRepository {
    private val users = ConcurrentHashMap<String, User>()

    fun save(user: User) {
        users[user.id] = user
    }

    fun get(userId: String): User? = users[userId]

    fun getByUsername(username: String): User? = users.values.firstOrNull { it.username == username }
}

/** The room list of each server, as last fetched in this process. */
class ChatRoomsRepository {
    private val rooms = ConcurrentHashMap<String, List<Room>>()

    fun save(url: String, chatRooms: List<Room>) {
        rooms[url] = chatRooms
    }

    fun get(url: String): List<Room> = rooms[url] ?: emptyList()
}
