package digital.iph.colmena.chat.rocket.android.dynamiclinks

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Links into the chat: reads the link an intent was opened with, and makes the link to a user's
 * direct chat on a server.
 */
class DynamicLinksForFirebase(private val context: Context) {

    fun getDynamicLink(intent: Intent, deepLinkCallback: (Uri?) -> Unit) {
        deepLinkCallback(intent.data)
    }

    fun createDynamicLink(username: String, server: String, deepLinkCallback: (String) -> Unit) {
        deepLinkCallback(server.removeSuffix("/") + "/direct/" + Uri.encode(username))
    }
}
