/*
 * Turns rooms into room-list rows. map(room) builds one row, with the shown name, the last message
 * prefixed by who wrote it, and whether the user may post. map(rooms, order) goes through rooms in
 * the given order and adds a header row whenever the group changes, so rooms must already be
 * sorted by group or a header repeats. Settings, the user's id and permissions are read through
 * the injected repositories for currentServer.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.adapter

import android.app.Application
import chat.rocket.android.server.domain.PermissionsInteractor
import chat.rocket.android.server.domain.SortingAndGrouping
import chat.rocket.core.model.Room
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentUserInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository

/**
 * Turns rooms into the rows of the room list: the shown name (a direct message shows the other
 * user's real name when the server says so), the last message with who wrote it, and whether
 * the user may write in the room.
 */
class RoomUiModelMapper(
    private val context: Application,
    private val settingsRepository: SettingsRepository,
    private val userInteractor: GetCurrentUserInteractor,
    private val tokenRepository: TokenRepository,
    private val currentServer: String,
    private val permissionsInteractor: PermissionsInteractor
) {

    fun map(room: Room): RoomUiModel {
        // The setting must be exactly true; if it is missing or has another value, the room's
        // plain name is used.
        val useRealName = settingsRepository.get(currentServer)["UI_Use_Real_Name"]?.value == true
        // Only direct messages ("d") switch to the full name, and a null full name falls back to
        // name.
        val name = if (room.type == "d" && useRealName) room.fullName ?: room.name else room.name
        return RoomUiModel(
            id = room.id,
            type = room.type,
            name = name,
            lastMessage = lastMessage(room),
            unread = room.unread,
            favorite = room.favorite,
            isReadOnly = room.readonly && !permissionsInteractor.hasPermission("post-readonly")
        )
    }

    /** The rows for [rooms] (already in order), with a title before each group when grouped. */
    fun map(rooms: List<Room>, order: SortingAndGrouping): List<RoomUiModel> {
        val rows = ArrayList<RoomUiModel>()
        // The group of the previous room; a header is added only when it changes.
        var lastGroup: Int? = null
        for (room in rooms) {
            // Favorites come first when grouping by favorites; then type, if grouping by type;
            // then the "rooms" header for non-favorites. With no grouping, the group is null and
            // no headers appear.
            val group = when {
                order.isGroupByFavorites && room.favorite -> R.string.chat_header_favorites
                order.isGroupByType -> when (room.type) {
                    "c" -> R.string.chat_header_channels
                    "p" -> R.string.chat_header_private_groups
                    else -> R.string.chat_header_direct_messages
                }
                order.isGroupByFavorites -> R.string.chat_header_rooms
                else -> null
            }
            // Rooms c, c, p give: channels header, c, c, private header, p. An unsorted c, p, c
            // would show the channels header twice.
            if (group != null && group != lastGroup) {
                // Header row: id "header_" plus the resource id, empty type, no last message,
                // unread 0, not favorite, read-only, isHeader true.
                rows.add(RoomUiModel("header_$group", "", context.getString(group), null, 0, false, true, true))
            }
            lastGroup = group
            rows.add(map(room))
        }
        return rows
    }

    private fun lastMessage(room: Room): String? {
        val message = room.lastMessage ?: return null
        // The user's id comes from the current user, else from the stored token, and is used to
        // mark the user's own messages.
        val myId = userInteractor.get()?.id ?: tokenRepository.get(currentServer)?.userId
        val sender = message.sender
        return when {
            // The user's own message is shown through the chat_msg_you string; a group room adds
            // the sender's username; a direct message shows only the text.
            sender?.id != null && sender.id == myId -> context.getString(R.string.chat_msg_you, message.message)
            room.type != "d" && sender?.username != null -> "${sender.username}: ${message.message}"
            else -> message.message
        }
    }
}
