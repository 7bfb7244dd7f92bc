/*
 * Hosts a room's video call: the presenter builds the address, the call view joins it and reports
 * back, and the presenter tells the server and finally closes the screen through
 * finishJitsiVideoConference. Hang-up and back both leave the call, so the screen closes only
 * after the end has been reported.
 */
package digital.iph.colmena.chat.rocket.android.videoconference.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.videoconference.presenter.JitsiVideoConferenceView
import digital.iph.colmena.chat.rocket.android.videoconference.presenter.VideoConferencePresenter
import javax.inject.Inject

private const val INTENT_CHAT_ROOM_ID = "chat_room_id"
private const val INTENT_CHAT_ROOM_TYPE = "chat_room_type"

/** The intent that opens the video call of a room. */
fun Context.videoConferenceIntent(chatRoomId: String, chatRoomType: String): Intent =
    Intent(this, VideoConferenceActivity::class.java)
        .putExtra(INTENT_CHAT_ROOM_ID, chatRoomId)
        .putExtra(INTENT_CHAT_ROOM_TYPE, chatRoomType)

/** A room's video call; hanging up (or going back) ends it. */
class VideoConferenceActivity : AppCompatActivity(), JitsiVideoConferenceView, JitsiMeetViewStandIn.Listener {
    @Inject
    lateinit var presenter: VideoConferencePresenter

    private lateinit var callView: JitsiMeetViewStandIn

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the presenter is set before anything uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_conference)
        callView = JitsiMeetViewStandIn(findViewById(R.id.text_video_conference_status), this)
        findViewById<Button>(R.id.button_hang_up).setOnClickListener { callView.leave() }

        val chatRoomId = intent.getStringExtra(INTENT_CHAT_ROOM_ID)
        // Without a room id there is no call to open; the screen closes before the presenter is
        // set up.
        if (chatRoomId == null) {
            finish()
            return
        }
        // A missing room type falls back to "c", which the presenter only passes on to analytics.
        presenter.setup(chatRoomId, intent.getStringExtra(INTENT_CHAT_ROOM_TYPE) ?: "c")
        presenter.initVideoConference()
    }

    override fun onBackPressed() {
        // While in a call, back leaves it instead of closing, so the end is reported before the
        // screen goes.
        if (callView.url != null) callView.leave() else super.onBackPressed()
    }

    override fun startJitsiVideoConference(url: String) = callView.join(url)

    override fun finishJitsiVideoConference() = finish()

    override fun showGenericErrorMessage() {
        Toast.makeText(this, R.string.chat_msg_generic_error, Toast.LENGTH_SHORT).show()
    }

    override fun onConferenceJoined(url: String) = presenter.onConferenceJoined()

    override fun onConferenceTerminated(url: String) = presenter.onConferenceTerminated()
}
