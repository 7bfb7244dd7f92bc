package digital.iph.colmena.chat.rocket.android.chatrooms.adapter

/**
 * One row of the room list: a room, or (isHeader) the title of a group of rooms. type is "c",
 * "p" or "d".
 */
data class RoomUiModel(
    val id: String,
    val type: String,
    val name: String,
    val lastMessage: String?,
    val unread: Long,
    val favorite: Boolean,
    val isReadOnly: Boolean,
    val isHeader: Boolean = false
)
