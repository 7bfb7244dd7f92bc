package chat.rocket.android.server.domain

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import digital.iph.colmena.chat.rocket.android.server.domain.model.BasicAuth

/** HTTP basic-auth credentials per host, as a JSON list in the preferences. */
class BasicAuthRepository(private val preferences: SharedPreferences, moshi: Moshi) {

    private val adapter: JsonAdapter<List<BasicAuth>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BasicAuth::class.java))

    /** Adds the credentials, replacing those saved for the same host. */
    @Synchronized
    fun save(basicAuth: BasicAuth) {
        val all = load().filter { it.host != basicAuth.host } + basicAuth
        preferences.edit().putString(KEY_BASIC_AUTHS, adapter.toJson(all)).apply()
    }

    @Synchronized
    fun load(): List<BasicAuth> =
        preferences.getString(KEY_BASIC_AUTHS, null)?.let { adapter.fromJson(it) } ?: emptyList()

    companion object {
        private const val KEY_BASIC_AUTHS = "basic_auths"
    }
}
