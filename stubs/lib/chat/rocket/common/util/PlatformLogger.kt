// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.common.util

/** Where the client writes its log lines; the app supplies it. */
interface PlatformLogger {
    fun debug(s: String)
    fun info(s: String)
    fun warn(s: String)
}
