package digital.iph.colmena.chat.rocket.android.server.domain

import android.content.ContentValues
import chat.rocket.core.model.Message
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager.Companion.TABLE_MESSAGES

/**
 * The cached messages of one server. A message written while offline is saved unsynced, and the
 * send job sends it later ([getAllUnsent]).
 */
class MessagesRepository(private val dbManager: DatabaseManager) {

    fun save(message: Message, synced: Boolean = true) {
        val extra = ContentValues()
        extra.put("room_id", message.roomId)
        extra.put("timestamp", message.timestamp)
        extra.put("synced", if (synced) 1 else 0)
        dbManager.replace(TABLE_MESSAGES, message.id, message, extra)
    }

    fun saveAll(messages: List<Message>) = messages.forEach { save(it) }

    fun getById(id: String): Message? =
        dbManager.query<Message>(TABLE_MESSAGES, "id = ?", arrayOf(id), Message::class.java).firstOrNull()

    /** The room's messages, newest first. */
    fun getByRoomId(roomId: String): List<Message> =
        dbManager.query(TABLE_MESSAGES, "room_id = ?", arrayOf(roomId), Message::class.java, "timestamp DESC")

    /** The messages not yet sent, oldest first. */
    fun getAllUnsent(): List<Message> =
        dbManager.query(TABLE_MESSAGES, "synced = ?", arrayOf("0"), Message::class.java, "timestamp ASC")

    fun removeById(id: String) = dbManager.delete(TABLE_MESSAGES, id)
}
