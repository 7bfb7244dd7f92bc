package digital.iph.colmena.chat.rocket.android.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import chat.rocket.android.db.ChatRoomDao
import chat.rocket.android.db.UserDao
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * The local cache of one server's chat (Android SQLite): rooms, users and messages, each row an
 * id plus the object as JSON.
 */
class DatabaseManager(context: Context, val serverUrl: String, name: String) :
    SQLiteOpenHelper(context, name, null, VERSION) {

    val gson = Gson()
    private val chatRoomDao = ChatRoomDao(this)
    private val userDao = UserDao(this)

    fun chatRoomDao(): ChatRoomDao = chatRoomDao

    fun userDao(): UserDao = userDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE_CHAT_ROOMS (id TEXT PRIMARY KEY, json TEXT NOT NULL)")
        db.execSQL("CREATE TABLE $TABLE_USERS (id TEXT PRIMARY KEY, json TEXT NOT NULL)")
        db.execSQL(
            "CREATE TABLE $TABLE_MESSAGES (id TEXT PRIMARY KEY, room_id TEXT NOT NULL, " +
                "timestamp INTEGER NOT NULL, synced INTEGER NOT NULL, json TEXT NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        listOf(TABLE_CHAT_ROOMS, TABLE_USERS, TABLE_MESSAGES).forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
        onCreate(db)
    }

    /** Rows of [table] matching [selection] (null: all), read back from JSON as [type]. */
    fun <T> query(table: String, selection: String?, args: Array<String>?, type: Type, orderBy: String? = null): List<T> =
        readableDatabase.query(table, arrayOf("json"), selection, args, null, null, orderBy).use { cursor ->
            val result = ArrayList<T>()
            while (cursor.moveToNext()) result.add(gson.fromJson<T>(cursor.getString(0), type))
            result
        }

    /** Inserts or replaces the row [id] of [table] with [value] as JSON (plus any [extra] columns). */
    fun replace(table: String, id: String, value: Any, extra: ContentValues = ContentValues()) {
        extra.put("id", id)
        extra.put("json", gson.toJson(value))
        writableDatabase.insertWithOnConflict(table, null, extra, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun delete(table: String, id: String) {
        writableDatabase.delete(table, "id = ?", arrayOf(id))
    }

    fun clear(table: String) {
        writableDatabase.delete(table, null, null)
    }

    /** Empties every table (the user logged out). */
    fun clearAll() = listOf(TABLE_CHAT_ROOMS, TABLE_USERS, TABLE_MESSAGES).forEach { clear(it) }

    companion object {
        private const val VERSION = 1
        const val TABLE_CHAT_ROOMS = "chat_rooms"
        const val TABLE_USERS = "users"
        const val TABLE_MESSAGES = "messages"
    }
}
