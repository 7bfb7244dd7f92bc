package chat.rocket.android.push

import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.rest.registerPushToken
import chat.rocket.core.internal.rest.unregisterPushToken
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Fetches this device's current push token (Firebase) and registers it with this client's
 * server, or, on logout, unregisters it so the server stops pushing to this device.
 */
fun RocketChatClient.retrieveCurrentPushNotificationToken(isLogout: Boolean) {
    try {
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
            val token = result.token
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    if (isLogout) unregisterPushToken(token) else registerPushToken(token)
                } catch (e: Exception) {
                    Timber.e(e, "push token call to %s failed", url)
                }
            }
        }
    } catch (e: IllegalStateException) {
        // Firebase is not set up in this process: there is no token to hand over.
        Timber.w(e, "no push token")
    }
}
