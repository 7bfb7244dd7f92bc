// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
// A room's video call: the server records when the user's call starts and ends.
package chat.rocket.core.internal.rest

import chat.rocket.core.RocketChatClient
import chat.rocket.core.post

/** POST video-conference.start {"roomId"}: the user's call in the room has begun. */
suspend fun RocketChatClient.startVideoConference(roomId: String) {
    post<Unit>("video-conference.start", mapOf("roomId" to roomId))
}

/** POST video-conference.end {"roomId"}: the user's call in the room has ended. */
suspend fun RocketChatClient.endVideoConference(roomId: String) {
    post<Unit>("video-conference.end", mapOf("roomId" to roomId))
}
