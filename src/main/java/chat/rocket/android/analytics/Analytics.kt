/*
 * Declares the chat's usage events, each taking the server URL so an implementation can tell
 * servers apart; GoogleAnalyticsForFirebase is one implementation.
 */
package chat.rocket.android.analytics

/** One place the chat's usage events go to. */
interface Analytics {
    fun logScreenView(screen: String, serverUrl: String)

    fun logMessageSent(roomType: String, serverUrl: String)

    fun logMediaUploaded(roomType: String, mimeType: String, serverUrl: String)

    fun logReaction(roomType: String, serverUrl: String)

    fun logServerSwitch(serverUrl: String, serverCount: Int)

    fun logVideoConference(roomType: String, serverUrl: String)
}
