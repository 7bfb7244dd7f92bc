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
import digital.iph.colmena.ColmenaApplication
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity
import digital.iph.colmena.chat.rocket.android.chatroom.ui.chatRoomIntent
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity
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
 * the room of the latest one. Pushes for a server with no saved account (logged out) are dropped.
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

    /** Keeps this device's push token, and registers it with the current server, if logged in there. */
    fun registerPushNotificationToken(token: String) {
        ColmenaApplication.appContextAsApp.localRepository.save(LocalRepository.KEY_PUSH_TOKEN, token)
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
            .setContentIntent(openChatIntent(host, last))
            .setDeleteIntent(dismissIntent(host))
            .build()
        notificationManager.notify(host.hashCode(), notification)
    }

    /**
     * The room of the latest push, over the chat home (mended: it opened the chat's entry only,
     * never the room); the chat's entry when the push names no room or another server.
     */
    private fun openChatIntent(host: String, push: PushMessage): PendingIntent {
        val intent = Intent(context, AuthenticationActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val roomId = push.roomId
        if (roomId == null || host != serverInteractor.get()) return PendingIntent.getActivity(context, host.hashCode(), intent, flags)
        val home = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val room = context.chatRoomIntent(roomId, push.roomName ?: push.senderUsername.orEmpty(), push.roomType ?: "c")
        return PendingIntent.getActivities(context, host.hashCode(), arrayOf(home, room), flags)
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
