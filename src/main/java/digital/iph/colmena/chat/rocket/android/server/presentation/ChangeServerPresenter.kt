/*
 * Reads accounts through interactors and performs the switch through ConnectionManagerFactory, so
 * the cached connection for a server is reused. Navigation runs last, after the new server has
 * been saved.
 */
package digital.iph.colmena.chat.rocket.android.server.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.server.domain.GetAccountsInteractor
import chat.rocket.android.server.presentation.ChangeServerView
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SaveCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory

/**
 * Lists the chat accounts saved on the device and switches the chat to another one: the old
 * server is disconnected, the new one becomes current and is connected.
 */
class ChangeServerPresenter(
    private val view: ChangeServerView,
    private val navigator: ChangeServerNavigator,
    private val strategy: CancelStrategy,
    private val saveCurrentServerInteractor: SaveCurrentServerInteractor,
    private val getCurrentServerInteractor: GetCurrentServerInteractor,
    private val getAccountInteractor: GetAccountInteractor,
    private val getAccountsInteractor: GetAccountsInteractor,
    private val analyticsManager: AnalyticsManager,
    private val settingsRepository: SettingsRepository,
    private val tokenRepository: TokenRepository,
    private val localRepository: LocalRepository,
    private val connectionManagerFactory: ConnectionManagerFactory
) {

    /**
     * Passes the current server along so the view can mark the active account. The current server
     * may be null.
     */
    fun loadServers() = view.showServers(getAccountsInteractor.get(), getCurrentServerInteractor.get())

    fun changeServer(serverUrl: String) {
        // Both a saved account and a stored token are required. If either is missing, the user
        // must log in again and nothing changes.
        if (getAccountInteractor.get(serverUrl) == null || tokenRepository.get(serverUrl) == null) {
            view.showNoLoginMessage()
            return
        }
        val currentServer = getCurrentServerInteractor.get()
        // Choosing the server that is already current skips the disconnect, save and analytics
        // steps, but still connects and reopens the home screen.
        if (currentServer != serverUrl) {
            // Uses get, not create, so only an existing manager is disconnected and none is built
            // just to be closed.
            currentServer?.let { connectionManagerFactory.get(it)?.disconnect() }
            saveCurrentServerInteractor.save(serverUrl)
            analyticsManager.logServerSwitch()
        }
        // connect returns at once when the client is connected or connecting, so choosing the
        // current server again does not start a second connection.
        connectionManagerFactory.create(serverUrl).connect()
        navigator.toChatRooms()
    }
}
