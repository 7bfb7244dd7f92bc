/*
 * Unwraps each Value to its raw content before JSON encoding and wraps the content again on read,
 * so only plain values reach LocalRepository.
 */
package digital.iph.colmena.chat.rocket.android.server.domain

import chat.rocket.core.model.Value
import com.squareup.moshi.Types
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository

/** The public settings of each server, kept as JSON in the LocalRepository. */
class SettingsRepository(private val localRepository: LocalRepository) {

    private val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)

    fun save(url: String, settings: Map<String, Value<Any>>) =
        localRepository.saveObject(SETTINGS_KEY + url, settings.mapValues { it.value.value }, type)

    /**
     * Null JSON values are dropped before wrapping, so a setting stored as null reads back as
     * absent. A server with nothing saved yields an empty map.
     */
    fun get(url: String): Map<String, Value<Any>> =
        localRepository.getObject<Map<String, Any?>>(SETTINGS_KEY + url, type)
            ?.filterValues { it != null }
            ?.mapValues { Value(it.value!!) }
            ?: emptyMap()

    companion object {
        const val SETTINGS_KEY = "settings_"
    }
}
