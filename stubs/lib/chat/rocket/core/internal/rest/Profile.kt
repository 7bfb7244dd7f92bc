// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
// The logged-in user's own profile and avatar, deleting the own account, and logging out.
package chat.rocket.core.internal.rest

import chat.rocket.common.model.User
import chat.rocket.core.RocketChatClient
import chat.rocket.core.post
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * POST users.updateOwnBasicInfo {"email", "name", "username"}: changes the fields given (null:
 * unchanged). Answers the user as stored.
 */
suspend fun RocketChatClient.updateProfile(email: String?, name: String?, username: String?): User =
    post("users.updateOwnBasicInfo", mapOf("email" to email, "name" to name, "username" to username).filterValues { it != null })

/**
 * POST users.setAvatar (multipart: "image"): the image becomes the user's avatar, served at
 * <serverUrl>/avatar/<username>.
 */
suspend fun RocketChatClient.setAvatar(fileName: String, mimeType: String, bytes: ByteArray) {
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("image", fileName, RequestBody.create(MediaType.parse(mimeType), bytes))
        .build()
    post<Unit>("users.setAvatar", body)
}

/** POST users.deleteOwnAccount: removes the user and ends the session. */
suspend fun RocketChatClient.deleteOwnAccount() {
    post<Unit>("users.deleteOwnAccount")
}

/** POST logout: the token stops being accepted. */
suspend fun RocketChatClient.logout() {
    post<Unit>("logout")
}
