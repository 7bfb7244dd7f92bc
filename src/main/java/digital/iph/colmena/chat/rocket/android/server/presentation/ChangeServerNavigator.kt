package digital.iph.colmena.chat.rocket.android.server.presentation

import android.content.Intent
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity
import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity

class ChangeServerNavigator(internal val activity: ChangeServerActivity) {

    /** The chat home again, made anew for the server now current. */
    fun toChatRooms() {
        activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity.finish()
    }
}
