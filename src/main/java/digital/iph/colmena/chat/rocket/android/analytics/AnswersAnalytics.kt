/*
 * Maps each Analytics event to a Crashlytics Answers CustomEvent: every method fixes its own event
 * name, turns its arguments into custom attributes and passes the event to the private log, which
 * sends it through the Answers instance. All six events carry the server URL under the attribute
 * key server.
 */
package digital.iph.colmena.chat.rocket.android.analytics

import chat.rocket.android.analytics.Analytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

/** The chat's events as Crashlytics Answers custom events. */
class AnswersAnalytics : Analytics {

    override fun logScreenView(screen: String, serverUrl: String) =
        log(CustomEvent("screen_view").putCustomAttribute("screen", screen).putCustomAttribute("server", serverUrl))

    override fun logMessageSent(roomType: String, serverUrl: String) =
        log(CustomEvent("message_sent").putCustomAttribute("room_type", roomType).putCustomAttribute("server", serverUrl))

    override fun logMediaUploaded(roomType: String, mimeType: String, serverUrl: String) = log(
        CustomEvent("media_upload").putCustomAttribute("room_type", roomType)
            .putCustomAttribute("media_type", mimeType).putCustomAttribute("server", serverUrl)
    )

    override fun logReaction(roomType: String, serverUrl: String) =
        log(CustomEvent("reaction").putCustomAttribute("room_type", roomType).putCustomAttribute("server", serverUrl))

    override fun logServerSwitch(serverUrl: String, serverCount: Int) = log(
        CustomEvent("server_switch").putCustomAttribute("server", serverUrl)
            .putCustomAttribute("server_count", serverCount.toString())
    )

    override fun logVideoConference(roomType: String, serverUrl: String) = log(
        CustomEvent("video_conference").putCustomAttribute("room_type", roomType).putCustomAttribute("server", serverUrl)
    )

    /**
     * The Answers instance is looked up again on each event rather than held in a field.
     */
    private fun log(event: CustomEvent) = Answers.getInstance().logCustom(event)
}
