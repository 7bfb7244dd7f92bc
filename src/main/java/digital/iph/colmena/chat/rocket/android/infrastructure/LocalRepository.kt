package digital.iph.colmena.chat.rocket.android.infrastructure

import android.content.SharedPreferences
import chat.rocket.core.model.Myself
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * The chat's small local values, in the preferences. Values that belong to one server are kept
 * under a key ending with the server URL, so [clearAllFromServer] can drop them all.
 */
class LocalRepository(private val preferences: SharedPreferences, private val moshi: Moshi) {

    fun save(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun save(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun get(key: String, defValue: String? = null): String? = preferences.getString(key, defValue)

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = preferences.getBoolean(key, defValue)

    fun clear(key: String) = preferences.edit().remove(key).apply()

    /** [value] as JSON of [type]. */
    fun saveObject(key: String, value: Any?, type: Type) =
        save(key, moshi.adapter<Any?>(type).toJson(value))

    fun <T> getObject(key: String, type: Type): T? = get(key)?.let { moshi.adapter<T>(type).fromJson(it) }

    fun saveCurrentUser(url: String, user: Myself) = saveObject(CURRENT_USER_KEY + url, user, Myself::class.java)

    fun getCurrentUser(url: String): Myself? = getObject(CURRENT_USER_KEY + url, Myself::class.java)

    fun clearAllFromServer(server: String) {
        val editor = preferences.edit()
        preferences.all.keys.filter { it.endsWith(server) }.forEach { editor.remove(it) }
        editor.apply()
    }

    companion object {
        const val CURRENT_USER_KEY = "current_user_"
        const val KEY_PUSH_TOKEN = "push_token"
        const val OLD_MESSAGES_CLEANED_UP_KEY = "old_messages_cleaned_up"
    }
}
