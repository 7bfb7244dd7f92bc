package chat.rocket.android.push

import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.rest.registerPushToken
import chat.rocket.core.internal.rest.unregisterPushToken
import digital.iph.colmena.ColmenaApplication
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Takes this device's current push token (the one Firebase last handed to the app, kept by
 * PushManager) and registers it with this client's server, or, on logout, unregisters it so the
 * server stops pushing to this device.
 */
fun RocketChatClient.retrieveCurrentPushNotificationToken(isLogout: Boolean) {
    val token = ColmenaApplication.appContextAsApp.localRepository.get(LocalRepository.KEY_PUSH_TOKEN) ?: return
    GlobalScope.launch(Dispatchers.IO) {
        try {
            if (isLogout) unregisterPushToken(token) else registerPushToken(token)
        } catch (e: Exception) {
            Timber.e(e, "push token call to %s failed", url)
        }
    }
}
