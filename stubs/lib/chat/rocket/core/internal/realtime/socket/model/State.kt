// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core.internal.realtime.socket.model

/** The client's connection state. */
sealed class State {
    object Created : State()
    object Connecting : State()
    object Connected : State()
    object Disconnecting : State()
    object Disconnected : State()
}
