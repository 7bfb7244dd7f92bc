package chat.rocket.android.chatdetails.domain

import chat.rocket.core.model.Room

/** What the details screen shows of a room; type is "c", "p" or "d". */
data class ChatDetails(
    val name: String,
    val fullName: String?,
    val type: String,
    val topic: String?,
    val description: String?
)

fun Room.toChatDetails(): ChatDetails = ChatDetails(name, fullName, type, topic, description)
