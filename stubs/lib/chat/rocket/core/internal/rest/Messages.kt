// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
// A room's messages: history, sending, reactions, pins and stars, uploads, read receipts, and the lists of
// messages that mention the user, are pinned or are starred. Lists are newest first.
package chat.rocket.core.internal.rest

import chat.rocket.core.RocketChatClient
import chat.rocket.core.get
import chat.rocket.core.model.Message
import chat.rocket.core.model.ReadReceipt
import chat.rocket.core.post
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.net.URLEncoder

private fun msgArg(s: String): String = URLEncoder.encode(s, "UTF-8")

/** GET chat.history?roomId=&offset=&count=: the room's messages, newest first. */
suspend fun RocketChatClient.messages(roomId: String, offset: Int, count: Int): List<Message> =
    get("chat.history?roomId=${msgArg(roomId)}&offset=$offset&count=$count")

/** GET chat.message?msgId=: one message. */
suspend fun RocketChatClient.getMessage(messageId: String): Message =
    get("chat.message?msgId=${msgArg(messageId)}")

/**
 * POST chat.send {"id", "roomId", "msg"}: sends a text; the id is chosen by the app, so a message
 * sent again after a failure is stored once. Answers the stored message.
 */
suspend fun RocketChatClient.sendMessage(messageId: String, roomId: String, text: String): Message =
    post("chat.send", mapOf("id" to messageId, "roomId" to roomId, "msg" to text))

/** POST chat.react {"messageId", "emoji"}: adds the user's reaction, or takes it back. */
suspend fun RocketChatClient.toggleReaction(messageId: String, emoji: String) {
    post<Unit>("chat.react", mapOf("messageId" to messageId, "emoji" to emoji))
}

/**
 * POST rooms.upload (multipart: "roomId", "msg", "file"): uploads a file to the room as a message
 * with the file attached. Answers that message.
 */
suspend fun RocketChatClient.uploadFile(
    roomId: String,
    fileName: String,
    mimeType: String,
    bytes: ByteArray,
    msg: String = ""
): Message {
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("roomId", roomId)
        .addFormDataPart("msg", msg)
        .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse(mimeType), bytes))
        .build()
    return post("rooms.upload", body)
}

/** GET chat.readReceipts?messageId=: who has read the message. */
suspend fun RocketChatClient.getMessageReadReceipts(messageId: String): List<ReadReceipt> =
    get("chat.readReceipts?messageId=${msgArg(messageId)}")

/** GET chat.mentions?roomId=&offset=&count=: the room's messages that mention the user. */
suspend fun RocketChatClient.getMentions(roomId: String, offset: Int, count: Int): List<Message> =
    get("chat.mentions?roomId=${msgArg(roomId)}&offset=$offset&count=$count")

/** GET chat.pinned?roomId=&offset=&count=: the room's pinned messages. */
suspend fun RocketChatClient.getPinnedMessages(roomId: String, offset: Int, count: Int): List<Message> =
    get("chat.pinned?roomId=${msgArg(roomId)}&offset=$offset&count=$count")

/** GET chat.starred?roomId=&offset=&count=: the room's messages the user has starred. */
suspend fun RocketChatClient.getFavoriteMessages(roomId: String, offset: Int, count: Int): List<Message> =
    get("chat.starred?roomId=${msgArg(roomId)}&offset=$offset&count=$count")

/** POST chat.pinMessage {"messageId"}: pins the message in its room. */
suspend fun RocketChatClient.pinMessage(messageId: String) {
    post<Unit>("chat.pinMessage", mapOf("messageId" to messageId))
}

/** POST chat.unPinMessage {"messageId"}: the message is no longer pinned. */
suspend fun RocketChatClient.unpinMessage(messageId: String) {
    post<Unit>("chat.unPinMessage", mapOf("messageId" to messageId))
}

/** POST chat.starMessage {"messageId"}: the user stars the message. */
suspend fun RocketChatClient.starMessage(messageId: String) {
    post<Unit>("chat.starMessage", mapOf("messageId" to messageId))
}

/** POST chat.unStarMessage {"messageId"}: the user takes the star back. */
suspend fun RocketChatClient.unstarMessage(messageId: String) {
    post<Unit>("chat.unStarMessage", mapOf("messageId" to messageId))
}
