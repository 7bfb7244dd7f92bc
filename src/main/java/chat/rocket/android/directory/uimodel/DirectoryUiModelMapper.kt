/*
 * Maps directory search results to list rows in one pass, reading the server settings once per
 * call rather than once per entry.
 */
package chat.rocket.android.directory.uimodel

import chat.rocket.core.model.DirectoryResult
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository

/**
 * Turns directory entries into DirectoryUiModels: a user shows the real name when the server's
 * UI_Use_Real_Name says so.
 */
class DirectoryUiModelMapper(
    private val getSettingsInteractor: GetSettingsInteractor,
    private val currentServer: String,
    private val tokenRepository: TokenRepository
) {

    fun mapToUiModelList(results: List<DirectoryResult>): List<DirectoryUiModel> {
        // Only a Boolean true turns real names on; a missing setting, a null value or any other
        // value leaves usernames shown.
        val useRealName = getSettingsInteractor.get(currentServer)["UI_Use_Real_Name"]?.value == true
        return results.map { result ->
            val username = result.username
            // Example: a user "jdoe" named "Jane Doe" shows "Jane Doe" only when real names are
            // on, and "jdoe" when the setting is off or the name is blank.
            val name = when {
                // An entry without a username is treated as a channel; if it has no name either,
                // its id is shown so the row is never blank.
                username == null -> result.name ?: result.id
                useRealName && !result.name.isNullOrBlank() -> result.name
                else -> username
            }
            DirectoryUiModel(
                id = result.id,
                name = name,
                username = username,
                channelTopic = result.topic,
                totalOfUsers = result.usersCount
            )
        }
    }
}
