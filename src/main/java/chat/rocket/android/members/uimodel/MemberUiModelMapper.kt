/*
 * Reads the server, the real-name setting and the stored token once per call, and applies them to
 * every user in the list.
 */
package chat.rocket.android.members.uimodel

import chat.rocket.common.model.User
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.util.extensions.avatarUrl
import javax.inject.Inject

/**
 * Turns the server's users into MemberUiModels: the shown name follows the server's
 * UI_Use_Real_Name setting, and the avatar URL carries the user's login.
 */
class MemberUiModelMapper @Inject constructor(
    private val serverInteractor: GetCurrentServerInteractor,
    private val getSettingsInteractor: GetSettingsInteractor,
    private val currentServer: String,
    private val tokenRepository: TokenRepository
) {

    fun mapToUiModelList(users: List<User>): List<MemberUiModel> {
        // Falls back to the injected server when no current server is set.
        val serverUrl = serverInteractor.get() ?: currentServer
        val useRealName = getSettingsInteractor.get(serverUrl)["UI_Use_Real_Name"]?.value == true
        val token = tokenRepository.get(serverUrl)
        // A user without a username uses its id instead, so username and displayName are never
        // null.
        return users.map { user ->
            val username = user.username ?: user.id
            // Example: user "jdoe" named "Jane Doe" shows "Jane Doe" with real names on, and
            // "jdoe" otherwise or when the name is blank. The avatar URL gets the token's user id
            // and auth token, both null when no token is stored.
            MemberUiModel(
                userId = user.id,
                username = username,
                displayName = if (useRealName && !user.name.isNullOrBlank()) user.name!! else username,
                avatarUrl = avatarUrl(serverUrl, username, token?.userId, token?.authToken),
                status = user.status
            )
        }
    }
}
