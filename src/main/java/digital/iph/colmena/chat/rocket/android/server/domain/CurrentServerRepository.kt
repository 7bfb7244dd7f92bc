package digital.iph.colmena.chat.rocket.android.server.domain

import android.content.SharedPreferences

/** One server URL kept under [key]: the current server, or the one being connected to. */
class CurrentServerRepository(
    private val preferences: SharedPreferences,
    private val key: String = CURRENT_SERVER_KEY
) {
    fun save(url: String) = preferences.edit().putString(key, url).apply()

    fun get(): String? = preferences.getString(key, null)

    fun clear() = preferences.edit().remove(key).apply()

    companion object {
        const val CURRENT_SERVER_KEY = "current_server"
        const val CONNECTING_SERVER_KEY = "connecting_server"
    }
}
