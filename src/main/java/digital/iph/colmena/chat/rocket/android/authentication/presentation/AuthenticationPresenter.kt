package digital.iph.colmena.chat.rocket.android.authentication.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.settings
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetConnectingServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Decides where the chat starts: with the server and chat login that the app's login saved
 * (ColmenaApplication.saveToken) it goes on to the list of rooms; without them there is no chat
 * session to open.
 */
class AuthenticationPresenter(
    private val strategy: CancelStrategy,
    private val navigator: AuthenticationNavigator,
    private val getCurrentServerInteractor: GetCurrentServerInteractor,
    private val getAccountInteractor: GetAccountInteractor,
    private val settingsRepository: SettingsRepository,
    private val localRepository: LocalRepository,
    private val tokenRepository: TokenRepository,
    private val factory: RocketChatClientFactory,
    private val serverInteractor: GetConnectingServerInteractor
) {

    /**
     * Calls [callback] with false when no server or no login is saved. Otherwise the server's
     * settings are fetched first if none are stored yet (a failure there does not stop the chat
     * from opening), and the chat list is opened.
     */
    fun loadCredentials(callback: (isAuthenticated: Boolean) -> Unit) {
        val server = getCurrentServerInteractor.get()
        val token = server?.let { tokenRepository.get(it) }
        if (server == null || token == null) {
            callback(false)
            return
        }
        Timber.d("Chat session for %s (account %s)", server, getAccountInteractor.get(server)?.userName)
        serverInteractor.clear()
        strategy.launch {
            if (settingsRepository.get(server).isEmpty()) {
                try {
                    settingsRepository.save(server, factory.get(server).settings())
                } catch (e: RocketChatException) {
                    Timber.d(e, "Settings of %s not fetched", server)
                }
            }
            callback(true)
            navigator.toChatList()
        }
    }
}
