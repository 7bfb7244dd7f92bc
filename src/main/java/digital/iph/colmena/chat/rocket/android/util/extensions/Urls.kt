package digital.iph.colmena.chat.rocket.android.util.extensions

import java.net.URLEncoder

/** The full URL of a server asset whose [path] is relative to [serverUrl]. */
fun serverLogoUrl(serverUrl: String, path: String): String =
    serverUrl.removeSuffix("/") + "/" + path.removePrefix("/")

/**
 * The URL of [username]'s avatar on [serverUrl]; with the login (userId and authToken) when given,
 * for servers that show avatars only to logged-in users.
 */
fun avatarUrl(serverUrl: String, username: String, userId: String?, authToken: String?): String {
    val url = serverUrl.removeSuffix("/") + "/avatar/" + URLEncoder.encode(username, "UTF-8")
    return if (userId != null && authToken != null) {
        url + "?rc_uid=" + URLEncoder.encode(userId, "UTF-8") + "&rc_token=" + URLEncoder.encode(authToken, "UTF-8")
    } else {
        url
    }
}
