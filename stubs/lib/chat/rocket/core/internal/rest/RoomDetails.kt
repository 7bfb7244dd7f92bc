// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
// One room's details, members and files; inviting users to it; users' details and direct rooms.
package chat.rocket.core.internal.rest

import chat.rocket.common.model.User
import chat.rocket.core.RocketChatClient
import chat.rocket.core.get
import chat.rocket.core.model.Room
import chat.rocket.core.model.RoomFile
import chat.rocket.core.post
import java.net.URLEncoder

private fun roomArg(s: String): String = URLEncoder.encode(s, "UTF-8")

/** GET rooms.info?roomId=: the room with the user's own state in it. */
suspend fun RocketChatClient.getRoomInfo(roomId: String): Room =
    get("rooms.info?roomId=${roomArg(roomId)}")

/** GET rooms.members?roomId=&offset=&count=: the room's members. */
suspend fun RocketChatClient.getMembers(roomId: String, offset: Int, count: Int): List<User> =
    get("rooms.members?roomId=${roomArg(roomId)}&offset=$offset&count=$count")

/** GET rooms.files?roomId=&offset=&count=: the files uploaded to the room, newest first. */
suspend fun RocketChatClient.getFiles(roomId: String, offset: Int, count: Int): List<RoomFile> =
    get("rooms.files?roomId=${roomArg(roomId)}&offset=$offset&count=$count")

/** POST rooms.invite {"roomId", "userIds"}: adds the users to the room. */
suspend fun RocketChatClient.inviteUsers(roomId: String, userIds: List<String>) {
    post<Unit>("rooms.invite", mapOf("roomId" to roomId, "userIds" to userIds))
}

/** GET users.search?query=: the users whose username or name contains the query. */
suspend fun RocketChatClient.searchUsers(query: String): List<User> =
    get("users.search?query=${roomArg(query)}")

/** GET users.info?userId=: one user. */
suspend fun RocketChatClient.getUserInfo(userId: String): User =
    get("users.info?userId=${roomArg(userId)}")

/** POST im.create {"username"}: the direct-message room with that user (made if it is new). */
suspend fun RocketChatClient.createDirectMessage(username: String): Room =
    post("im.create", mapOf("username" to username))
