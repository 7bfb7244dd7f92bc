/*
 * Receives Firebase Cloud Messaging pushes and tokens for the app. Data messages with a body key
 * are treated as news. If a username and password are stored, they produce a system notification
 * that opens MainMenuActivity, and an unread-news counter is raised either way. Every other data
 * message is copied into a Bundle for the injected PushManager and raises an unread-message
 * counter. A new token goes both to PushManager and, through a Retrofit call, to the app's device
 * service along with locale and device details.
 */
package digital.iph.colmena.chat.rocket.android.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.text.Html

import androidx.core.app.NotificationCompat

import chat.rocket.android.push.PushManager

import com.google.firebase.messaging.RemoteMessage

import dagger.android.AndroidInjection

import digital.iph.colmena.ColmenaApplication
import digital.iph.colmena.MainMenuActivity
import digital.iph.colmena.R
import digital.iph.colmena.service.DeviceService
import digital.iph.colmena.service.ServiceFactory
import digital.iph.colmena.service.request.RegisterDeviceRequest
import digital.iph.colmena.service.response.TransactionResultDevice

import java.util.Locale

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Event handler for messages that arrive from Firebase are handled here.
 */
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    /**
     * Set by AndroidInjection in onCreate; any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var pushManager: PushManager

    override fun onCreate() {
        // Injection runs before super.onCreate, so pushManager is ready before any message or
        // token callback can reach it.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        if (data != null) {
            // Nuestra implementacion para las noticias
            if(data.containsKey("body")){
                // TODO mejorar esto de geteo de Sharedn Preferences y validacion
                val username = ColmenaApplication.appContextAsApp?.mySharedPreferences?.getString("USERNAME",null)
                // A notification is shown only when both a username and a password are stored in
                // the app's preferences. Otherwise the news push is counted but not displayed.
                val password = ColmenaApplication.appContextAsApp?.mySharedPreferences?.getString("PASSWORD",null)
                if (username != null && password != null) {
                    val title = data["title"]
                    val body = data["body"]
                    var idNoticia: Int? = null
                    if (data["idNoticia"] != null) {
                        // Integer.valueOf throws NumberFormatException on a non-numeric id, and
                        // this call sits outside createNotification's try block.
                        idNoticia = Integer.valueOf(data["idNoticia"]!!)
                    }
                    // A numeric id takes priority: the seccion field is only forwarded when no
                    // idNoticia was sent.
                    if (idNoticia != null) {
                        createNotification(title, body, idNoticia, null)
                    } else {
                        createNotification(title, body, null, data["seccion"])
                    }
                }
                ColmenaApplication.appContextAsApp?.addNotificacionesNoLeidos()
            }
            else{

                // Every data entry is copied as a string, so PushManager receives the payload in
                // Bundle form.
                val bundle = Bundle()
                for((key, value) in message.data) {
                    bundle.putString(key, value)
                }

                // Chat
                pushManager.handle(bundle)
                ColmenaApplication.appContextAsApp?.addMensajesNoLeidos()

            }
        }
    }

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token goes to two places: the chat push registration and the app's own device
        // service below.
        pushManager.registerPushNotificationToken(token)

        sendRegistrationToServer(token)
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun createNotification(user: String?, messageBody: String?, idN: Int?, seccion: String?) {
        try {

            val intent = Intent(this, MainMenuActivity::class.java)

            idN?.let{ intent.putExtra("idNoticia", it.toLong())}
            // The news id doubles as the PendingIntent request code, so news 42 and news 7 get
            // distinct intents. Pushes without an id all share code 0.
            val requestCode = idN ?: 0

            if(seccion != null && seccion != "") intent.putExtra("seccion", seccion)
            if(user != null && user != "") intent.putExtra("user", user)

            if(messageBody != null && messageBody != "") intent.putExtra("plainTextMessage", messageBody)

            intent.putExtra("isPushNotification","true")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            val pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT)

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val applicationName = getString(this.applicationInfo.labelRes)

            var notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            var notificationBuilder: NotificationCompat.Builder? = null

            // Above API 25 a channel id is required, so the builder is tied to colmena_channel and
            // the channel is created first. Older versions use the builder without a channel.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            {
                notificationBuilder = NotificationCompat.Builder(this, "colmena_channel")
                try
                {
                    val mChannel = NotificationChannel("colmena_channel", "colmena_channel", NotificationManager.IMPORTANCE_DEFAULT)
                    mChannel.enableLights(true)
                    mChannel.enableVibration(true)
                    mChannel.lightColor = Color.BLUE
                    notificationManager.createNotificationChannel(mChannel)
                }
                catch (e: Exception)
                {
                    // Handle error
                    e.printStackTrace()
                }
            }
            else
            {
                notificationBuilder = NotificationCompat.Builder(this)
            }

            val drawable = resources.getDrawable(R.drawable.dtv_notificacion)
            // The cast throws ClassCastException if the resource is not a bitmap. The outer catch
            // swallows it, so no notification is shown.
            val bitmap = (drawable as BitmapDrawable).bitmap

            // The later setContentTitle(user) overrides the application name, so the shown title
            // is the push's title field.
            var notification = notificationBuilder.setContentTitle(applicationName)
                .setSmallIcon(R.drawable.dtv_notificacion_blanco)
                .setLargeIcon(bitmap)
                .setContentTitle(user)
                .setContentText(Html.fromHtml(messageBody))
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri)
                .setGroup("COLMENA_NOTIFICATION_GROUP")
                .setAutoCancel(true)
                .build()

            // Sound, vibration and green led light
            notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
            // These legacy defaults, flags, LED and priority fields matter on versions before
            // channels; from API 26 the channel's settings apply instead.
            notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
            notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS
            notification.ledARGB = Color.GREEN
            notification.ledOnMS = 300
            notification.ledOffMS = 2000
            notification.priority = Notification.PRIORITY_MAX

            // A fixed id of 0 means each new notification replaces the previous one rather than
            // adding another.
            notificationManager.notify(0, notification)
        }
        catch (e: java.lang.Exception)
        {
            // Any failure while building or posting is only printed; the caller never learns that
            // a notification was dropped.
            e.printStackTrace()
        }
    }

    /**
     * Builds a RegisterDeviceRequest from deviceId_2, the FCM token, the default locale's country
     * and language, manufacturer and model, the OS release and userId_2, then posts it
     * asynchronously. appContextAsApp must be non-null here or the !! throws, while userId_2 may
     * be null.
     */
    private fun sendRegistrationToServer(token: String) {

        //
        // Identificador del dispositivo
        //
        val pushToken = ColmenaApplication.appContextAsApp!!.deviceId_2

        //
        // Creamos una instancia del service que se conecta con la App Server
        //
        val deviceService: DeviceService = ServiceFactory.DEVICE_SERVICE.create()

        //
        // Obtenemos el país
        //
        val codePais = Locale.getDefault().country

        //
        // Idioma de la aplicacion
        //
        val language = Locale.getDefault().language

        //
        // Obtenemos nombre del disposito
        //
        val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"

        //
        // Obtenemos numero de version
        //
        val versionOS = android.os.Build.VERSION.RELEASE

        //
        // Obtenemos el id del usuario
        //
        val idUsuario = ColmenaApplication.appContextAsApp?.userId_2

        //
        // Creamos una llamada para invocar al endpoint
        //
        val call: Call<TransactionResultDevice> = deviceService.registerDevice(RegisterDeviceRequest(pushToken,"ANDROID",token, codePais, language, deviceName,versionOS, idUsuario))

        //
        // Invocamos al servicio de forma asincronica
        //
        call.enqueue(object  : Callback<TransactionResultDevice> {

            // The response body is read but not used, and failures are only logged, so the
            // registration outcome does not affect the service.
            override fun onResponse(call: Call<TransactionResultDevice>, response: Response<TransactionResultDevice>) {
                response.body()
            }

            override fun onFailure(call: Call<TransactionResultDevice>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

}
