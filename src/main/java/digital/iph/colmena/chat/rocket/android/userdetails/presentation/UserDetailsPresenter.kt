package digital.iph.colmena.chat.rocket.android.userdetails.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.server.domain.PermissionsInteractor
import chat.rocket.common.RocketChatException
import chat.rocket.common.model.User
import chat.rocket.core.internal.rest.createDirectMessage
import chat.rocket.core.internal.rest.getUserInfo
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import digital.iph.colmena.chat.rocket.android.util.extensions.avatarUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * A user's details (the cached ones first, then the server's), and the direct-message room with
 * the user.
 */
class UserDetailsPresenter @Inject constructor(
    private val view: UserDetailsView,
    private val dbManager: DatabaseManager,
    private val strategy: CancelStrategy,
    private val navigator: ChatRoomNavigator,
    private val permissionsInteractor: PermissionsInteractor,
    private val tokenRepository: TokenRepository,
    private val settingsInteractor: GetSettingsInteractor,
    private val serverInteractor: CurrentServerRepository,
    private val factory: ConnectionManagerFactory
) {
    private var user: User? = null

    fun loadUserDetails(userId: String) {
        val serverUrl = serverInteractor.get() ?: return view.showGenericErrorMessage()
        strategy.launch {
            withContext(Dispatchers.IO) { dbManager.userDao().get(userId) }?.let { showUser(it, serverUrl) }
            try {
                val fresh = factory.create(serverUrl).client.getUserInfo(userId)
                withContext(Dispatchers.IO) { dbManager.userDao().insert(listOf(fresh)) }
                showUser(fresh, serverUrl)
            } catch (e: RocketChatException) {
                if (user == null) view.showGenericErrorMessage()
            }
        }
    }

    /** Opens (making it if new) the direct-message room with the user shown. */
    fun createDirectMessage() {
        val username = user?.username ?: return
        val serverUrl = serverInteractor.get() ?: return view.showGenericErrorMessage()
        strategy.launch {
            try {
                val room = factory.create(serverUrl).client.createDirectMessage(username)
                navigator.toChatRoom(room.id, room.name, room.type, room.readonly)
            } catch (e: RocketChatException) {
                view.showGenericErrorMessage()
            }
        }
    }

    private fun showUser(user: User, serverUrl: String) {
        this.user = user
        val username = user.username ?: user.id
        val token = tokenRepository.get(serverUrl)
        view.showUserDetails(
            avatarUrl = avatarUrl(serverUrl, username, token?.userId, token?.authToken),
            name = user.name?.takeIf { it.isNotBlank() } ?: username,
            username = username,
            status = user.status
        )
    }
}
