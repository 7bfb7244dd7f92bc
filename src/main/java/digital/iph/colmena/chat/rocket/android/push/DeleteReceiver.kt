/*
 * Clears a server's grouped notifications when a chat notification is dismissed. Injection is done
 * by hand in onReceive because the system creates the receiver. The host extra names the server,
 * and an intent without it is ignored.
 */
package digital.iph.colmena.chat.rocket.android.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import chat.rocket.android.push.GroupedPush
import dagger.android.AndroidInjection
import javax.inject.Inject

/** A chat notification was dismissed: its server's grouped messages are forgotten. */
class DeleteReceiver : BroadcastReceiver() {

    @Inject
    lateinit var groupedPushes: GroupedPush

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        intent.getStringExtra(EXTRA_HOST)?.let { groupedPushes.clear(it) }
    }

    companion object {
        /**
         * The key under which the dismiss intent carries the server.
         */
        const val EXTRA_HOST = "host"
    }
}
