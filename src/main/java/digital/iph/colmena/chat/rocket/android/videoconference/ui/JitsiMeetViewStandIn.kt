// Stand-in for the video call itself (camera, microphone, the call's media and its rendering),
// which this app can't have: it "joins" the call address it is given, shows it, and reports the
// call's start and end to its listener, as the real call view would.
package digital.iph.colmena.chat.rocket.android.videoconference.ui

import android.widget.TextView
import digital.iph.colmena.R

class JitsiMeetViewStandIn(private val status: TextView, private val listener: Listener) {

    interface Listener {
        fun onConferenceJoined(url: String)

        fun onConferenceTerminated(url: String)
    }

    /** The address of the call joined, while in it. */
    var url: String? = null
        private set

    fun join(url: String) {
        this.url = url
        status.text = status.context.getString(R.string.chat_msg_video_conference_in_call, url)
        listener.onConferenceJoined(url)
    }

    /** Leaves the call, if in one. */
    fun leave() {
        val url = this.url ?: return
        this.url = null
        status.setText(R.string.chat_msg_video_conference_ended)
        listener.onConferenceTerminated(url)
    }
}
