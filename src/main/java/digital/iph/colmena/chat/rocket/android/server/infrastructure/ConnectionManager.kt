package digital.iph.colmena.chat.rocket.android.server.infrastructure

import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.realtime.socket.model.State
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The connection to one server: [connect] checks the login in the background, and every change
 * of state goes to the listeners. [dbManager] is that server's local cache.
 */
class ConnectionManager(val client: RocketChatClient, val dbManager: DatabaseManager) {

    private val listeners = CopyOnWriteArrayList<(State) -> Unit>()

    val state: State
        get() = client.state

    fun connect() {
        if (client.state == State.Connected || client.state == State.Connecting) return
        GlobalScope.launch(Dispatchers.IO) { notifyState(client.connect()) }
    }

    fun disconnect() {
        client.disconnect()
        notifyState(client.state)
    }

    fun addStateListener(listener: (State) -> Unit) {
        listeners.add(listener)
    }

    fun removeStateListener(listener: (State) -> Unit) {
        listeners.remove(listener)
    }

    private fun notifyState(state: State) = listeners.forEach { it(state) }
}
