package digital.iph.colmena.chat.rocket.android.authentication.presentation

import android.content.Intent
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity

class AuthenticationNavigator(internal val activity: AuthenticationActivity) {

    /** Opens the chat home (the list of rooms) in place of this screen. */
    fun toChatList() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
