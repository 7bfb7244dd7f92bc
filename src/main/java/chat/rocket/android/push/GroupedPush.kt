package chat.rocket.android.push

/** One chat notification as it arrived. */
data class PushMessage(
    val title: String,
    val message: String,
    val host: String,
    val roomId: String?,
    val roomType: String?,
    val roomName: String?,
    val senderUsername: String?
)

/** The chat notifications shown and not yet dismissed, grouped by server host. */
class GroupedPush {
    private val hostToPushMessageList = HashMap<String, MutableList<PushMessage>>()

    @Synchronized
    fun add(host: String, message: PushMessage) {
        hostToPushMessageList.getOrPut(host) { ArrayList() }.add(message)
    }

    @Synchronized
    fun get(host: String): List<PushMessage> = hostToPushMessageList[host]?.toList() ?: emptyList()

    @Synchronized
    fun clear(host: String) {
        hostToPushMessageList.remove(host)
    }
}
