package digital.iph.colmena.chat.rocket.android.server.domain

import chat.rocket.core.model.Value

/** A server asset setting holds its path as a string or as {"url": ..., "defaultUrl": ...}. */
private fun Map<String, Value<Any>>.assetPath(key: String): String? =
    when (val value = this[key]?.value) {
        is String -> value
        is Map<*, *> -> (value["url"] ?: value["defaultUrl"]) as? String
        else -> null
    }

/** The server's icon path (relative to the server URL), if it has one. */
fun Map<String, Value<Any>>.favicon(): String? = assetPath("Assets_favicon_512")

/** The server's wide logo path (relative to the server URL), if it has one. */
fun Map<String, Value<Any>>.wideTile(): String? = assetPath("Assets_tile_310_wide")
