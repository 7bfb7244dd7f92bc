package chat.rocket.android.chatrooms.infrastructure

import chat.rocket.android.db.ChatRoomDao
import chat.rocket.android.server.domain.SortingAndGrouping
import chat.rocket.core.model.Room

/** The cached rooms of the current server, in the order the user chose for the list. */
class ChatRoomsRepository(private val dao: ChatRoomDao) {

    /**
     * The open rooms: favorites first and then by type (channels, groups, direct messages) when
     * so grouped, unread ones first when so chosen, then by name or by latest activity.
     */
    fun getChatRooms(order: SortingAndGrouping): List<Room> {
        var comparator: Comparator<Room> = compareBy<Room> { 0 }
        if (order.isGroupByFavorites) comparator = comparator.thenBy { !it.favorite }
        if (order.isGroupByType) comparator = comparator.thenBy { TYPE_ORDER.indexOf(it.type) }
        if (order.isUnreadOnTop) comparator = comparator.thenBy { it.unread == 0L }
        comparator = if (order.isSortByName) {
            comparator.thenBy { (it.fullName ?: it.name).lowercase() }
        } else {
            comparator.thenByDescending { lastActivity(it) }
        }
        return dao.getAll().filter { it.open }.sortedWith(comparator)
    }

    private fun lastActivity(room: Room): Long = room.lastMessage?.timestamp ?: room.updatedAt ?: 0L

    companion object {
        private val TYPE_ORDER = listOf("c", "p", "d")
    }
}
