// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
// Server-wide calls: the logged-in user, public settings, permissions, room roles, push tokens,
// custom emojis.
package chat.rocket.core.internal.rest

import chat.rocket.core.RocketChatClient
import chat.rocket.core.get
import chat.rocket.core.post
import chat.rocket.core.delete
import chat.rocket.core.model.CustomEmoji
import chat.rocket.core.model.Myself
import chat.rocket.core.model.Permission
import chat.rocket.core.model.RoomRole
import chat.rocket.core.model.Value
import java.net.URLEncoder

/** GET me: the user the token belongs to. */
suspend fun RocketChatClient.me(): Myself = get("me")

/** GET settings.public: {"Site_Url": {"value": "..."}, ...}. */
suspend fun RocketChatClient.settings(): Map<String, Value<Any>> = get("settings.public")

/** GET permissions: [{"id": "...", "roles": [...]}]. */
suspend fun RocketChatClient.permissions(): List<Permission> = get("permissions")

/** POST push.token {"value": token}: this device gets the user's pushes. */
suspend fun RocketChatClient.registerPushToken(token: String) {
    post<Unit>("push.token", mapOf("value" to token))
}

/** DELETE push.token?value=token: this device stops getting the user's pushes. */
suspend fun RocketChatClient.unregisterPushToken(token: String) {
    delete<Unit>("push.token?value=" + URLEncoder.encode(token, "UTF-8"))
}

/** GET emoji-custom.list: [{"name": "...", "aliases": [...], "extension": "png"}]. */
suspend fun RocketChatClient.customEmojis(): List<CustomEmoji> = get("emoji-custom.list")

/** GET rooms.roles?roomId=...: [{"user": {...}, "roles": ["owner", ...]}]. */
suspend fun RocketChatClient.roomRoles(roomId: String): List<RoomRole> =
    get("rooms.roles?roomId=" + URLEncoder.encode(roomId, "UTF-8"))
