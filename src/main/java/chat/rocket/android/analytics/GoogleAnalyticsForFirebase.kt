/*
 * Sends the chat's usage events to one Google Analytics tracker built from the
 * R.xml.global_tracker configuration. Screen views set the tracker's screen name and send a
 * screen-view hit. Every other event becomes an event hit in the "chat" category, with the event
 * name as the action. The serverUrl arguments are accepted, but no method here puts them into a
 * hit.
 */
package chat.rocket.android.analytics

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import digital.iph.colmena.R

/** The chat's events as Google Analytics hits (screen views and events). */
class GoogleAnalyticsForFirebase(context: Context) : Analytics {

    private val tracker: Tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker)

    override fun logScreenView(screen: String, serverUrl: String) {
        // The screen name stays set on the tracker, so later hits from this tracker also carry it
        // until another screen is set.
        tracker.setScreenName(screen)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun logMessageSent(roomType: String, serverUrl: String) = event("message_sent", roomType)

    /**
     * The label joins the room type and the MIME type with one space; for example, room type "d"
     * and "image/png" give "d image/png".
     */
    override fun logMediaUploaded(roomType: String, mimeType: String, serverUrl: String) =
        event("media_upload", "$roomType $mimeType")

    override fun logReaction(roomType: String, serverUrl: String) = event("reaction", roomType)

    /**
     * The label is only the server count as text, so a count of 3 is sent as "3".
     */
    override fun logServerSwitch(serverUrl: String, serverCount: Int) = event("server_switch", serverCount.toString())

    override fun logVideoConference(roomType: String, serverUrl: String) = event("video_conference", roomType)

    private fun event(action: String, label: String) {
        // Google Analytics' own event parameters: hit type, category, action, label.
        tracker.send(mapOf("&t" to "event", "&ec" to "chat", "&ea" to action, "&el" to label))
    }
}
