package digital.iph.colmena.chat.rocket.android.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory

/**
 * Connects to the current chat server when the app comes to the foreground and disconnects when
 * it goes to the background. [serverUrl] is null until a chat login has happened: nothing to do.
 */
class AppLifecycleObserver(
    // A var that saveToken sets, so a chat login made after the start (the first login in this
    // process) is connected and disconnected too.
    var serverUrl: String?,
    private val rocketChatClientFactory: RocketChatClientFactory,
    private val connectionManagerFactory: ConnectionManagerFactory
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        serverUrl?.let { connectionManagerFactory.create(it).connect() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        serverUrl?.let { connectionManagerFactory.get(it)?.disconnect() ?: rocketChatClientFactory.get(it).disconnect() }
    }
}
