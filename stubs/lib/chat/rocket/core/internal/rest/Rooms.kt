// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
// The user's rooms, making a channel or group, joining a channel, and the server's directory.
package chat.rocket.core.internal.rest

import chat.rocket.core.RocketChatClient
import chat.rocket.core.get
import chat.rocket.core.model.DirectoryResult
import chat.rocket.core.model.Room
import chat.rocket.core.post
import java.net.URLEncoder

private fun roomsArg(s: String): String = URLEncoder.encode(s, "UTF-8")

/** GET rooms.get: every room the user belongs to, with the user's own state in each. */
suspend fun RocketChatClient.chatRooms(): List<Room> = get("rooms.get")

/**
 * POST rooms.create {"type", "name", "members", "readOnly"}: makes a channel ("c") or a private
 * group ("p") with the user and the given usernames in it. Answers the new room.
 */
suspend fun RocketChatClient.createChannel(
    type: String,
    name: String,
    usernames: List<String>,
    readOnly: Boolean = false
): Room = post("rooms.create", mapOf("type" to type, "name" to name, "members" to usernames, "readOnly" to readOnly))

/** POST rooms.join {"roomId"}: the user becomes a member of the channel. Answers the room. */
suspend fun RocketChatClient.joinChat(roomId: String): Room = post("rooms.join", mapOf("roomId" to roomId))

/**
 * GET directory?type=&text=&offset=&count=: the server's channels ("channels") or users
 * ("users") whose name contains the text (all of them for an empty text), by name.
 */
suspend fun RocketChatClient.directory(type: String, text: String, offset: Int, count: Int): List<DirectoryResult> =
    get("directory?type=${roomsArg(type)}&text=${roomsArg(text)}&offset=$offset&count=$count")
