package chat.rocket.android.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import chat.rocket.core.internal.rest.registerPushToken
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity
import digital.iph.colmena.chat.rocket.android.push.DeleteReceiver
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Chat pushes. A push's data holds "title", "message" and "ejson", a JSON object with the
 * server ("host"), the room ("rid", "type", "name") and the sender ({"username": ...}). It is
 * shown as one notification per server listing the messages not yet dismissed; tapping it opens
 * the chat. Pushes for a server with no saved account (logged out) are dropped.
 */
class PushManager(
    private val groupedPushes: GroupedPush,
    private val notificationManager: NotificationManager,
    moshi: Moshi,
    private val getAccountInteractor: GetAccountInteractor,
    private val getSettingsInteractor: GetSettingsInteractor,
    private val context: Context,
    private val serverInteractor: GetCurrentServerInteractor,
    private val factory: RocketChatClientFactory
) {
    private val ejsonAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    fun handle(data: Bundle) {
        val message = data.getString("message") ?: return
        val ejson = data.getString("ejson")?.let {
            try {
                ejsonAdapter.fromJson(it)
            } catch (e: Exception) {
                Timber.e(e, "bad chat push payload")
                null
            }
        } ?: return
        val host = ejson["host"] as? String ?: return
        if (getAccountInteractor.get(host) == null) return

        val sender = ejson["sender"] as? Map<*, *>
        val push = PushMessage(
            title = data.getString("title") ?: siteName(host),
            message = message,
            host = host,
            roomId = ejson["rid"] as? String,
            roomType = ejson["type"] as? String,
            roomName = ejson["name"] as? String,
            senderUsername = sender?.get("username") as? String
        )
        groupedPushes.add(host, push)
        show(host)
    }

    /** Registers this device's push token with the current server, if logged in there. */
    fun registerPushNotificationToken(token: String) {
        val server = serverInteractor.get() ?: return
        if (getAccountInteractor.get(server) == null) return
        GlobalScope.launch(Dispatchers.IO) {
            try {
                factory.get(server).registerPushToken(token)
            } catch (e: Exception) {
                Timber.e(e, "could not register the push token with %s", server)
            }
        }
    }

    private fun show(host: String) {
        val pushes = groupedPushes.get(host)
        val last = pushes.last()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.chat_notification_channel), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val style = NotificationCompat.InboxStyle()
        pushes.forEach { style.addLine(it.message) }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.dtv_notificacion_blanco)
            .setContentTitle(last.title)
            .setContentText(last.message)
            .setNumber(pushes.size)
            .setStyle(style)
            .setAutoCancel(true)
            .setContentIntent(openChatIntent(host))
            .setDeleteIntent(dismissIntent(host))
            .build()
        notificationManager.notify(host.hashCode(), notification)
    }

    private fun openChatIntent(host: String): PendingIntent {
        val intent = Intent(context, AuthenticationActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(context, host.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** Dismissing the notification tells DeleteReceiver to forget the server's messages. */
    private fun dismissIntent(host: String): PendingIntent {
        val intent = Intent(context, DeleteReceiver::class.java).putExtra(DeleteReceiver.EXTRA_HOST, host)
        return PendingIntent.getBroadcast(context, host.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun siteName(host: String): String =
        getSettingsInteractor.get(host)["Site_Name"]?.value as? String ?: host

    companion object {
        const val CHANNEL_ID = "chat_channel"
    }
}
