/*
 * Builds permalinks from the current server's Site_Url setting, falling back to the server address
 * itself.
 */
package chat.rocket.android.helper

import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor

/** Permalinks of messages: <site>/<channel|group|direct>/<room name>?msg=<message id>. */
class MessageHelper(
    private val getSettingsInteractor: GetSettingsInteractor,
    private val serverInteractor: GetCurrentServerInteractor
) {
    fun createPermalink(roomType: String, roomName: String, messageId: String): String {
        val server = serverInteractor.get() ?: ""
        // A missing or non-string Site_Url also falls back to the server; with no current server,
        // both the lookup key and the fallback are the empty string.
        val siteUrl = (getSettingsInteractor.get(server)["Site_Url"]?.value as? String) ?: server
        // Type "c" maps to channel, "p" to group, and any other type, such as "d", to direct.
        val path = when (roomType) {
            "c" -> "channel"
            "p" -> "group"
            else -> "direct"
        }
        // Example: a site ending in "/", type "c", room "general" and id "abc" give
        // <site>/channel/general?msg=abc. The room name is not URL-encoded.
        return "${siteUrl.removeSuffix("/")}/$path/$roomName?msg=$messageId"
    }

    /** The message id of a permalink made by [createPermalink], or null. */
    fun messageIdFromPermalink(permalink: String): String? =
        permalink.substringAfter("?msg=", "").takeIf { it.isNotEmpty() }
}
