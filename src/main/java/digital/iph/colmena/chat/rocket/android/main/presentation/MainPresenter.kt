/*
 * Drives the chat home for one server, the currentServer string that every call is keyed by.
 * connect opens the live connection and then, in a coroutine tied to strategy, refreshes settings
 * and permissions and saves the account from the server's own record of the user. An
 * authentication failure goes to endSession, which drops the token, the saved account and the
 * connection, then finishes the activity through the navigator. The remaining methods hand
 * navigation to MainNavigator or read local state.
 */
package digital.iph.colmena.chat.rocket.android.main.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.push.GroupedPush
import chat.rocket.common.RocketChatAuthException
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.me
import digital.iph.colmena.chat.rocket.android.core.behaviours.AppLanguageView
import digital.iph.colmena.chat.rocket.android.helper.UserHelper
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentLanguageInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.RefreshPermissionsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.RefreshSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.RemoveAccountInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SaveAccountInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.server.domain.favicon
import digital.iph.colmena.chat.rocket.android.server.domain.model.Account
import digital.iph.colmena.chat.rocket.android.server.domain.wideTile
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import digital.iph.colmena.chat.rocket.android.util.extensions.avatarUrl
import digital.iph.colmena.chat.rocket.android.util.extensions.serverLogoUrl
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The chat home: connects to the current server, keeps its settings, permissions and the saved
 * account up to date, applies the chosen language and clears the server's notifications.
 */
class MainPresenter(
    private val currentServer: String,
    private val strategy: CancelStrategy,
    private val navigator: MainNavigator,
    private val appLanguageView: AppLanguageView,
    private val refreshSettingsInteractor: RefreshSettingsInteractor,
    private val refreshPermissionsInteractor: RefreshPermissionsInteractor,
    private val getSettingsInteractor: GetSettingsInteractor,
    private val connectionManagerFactory: ConnectionManagerFactory,
    private val getLanguageInteractor: GetCurrentLanguageInteractor,
    private val groupedPush: GroupedPush,
    private val tokenRepository: TokenRepository,
    private val userHelper: UserHelper,
    private val saveAccountInteractor: SaveAccountInteractor,
    private val removeAccountInteractor: RemoveAccountInteractor,
    private val factory: RocketChatClientFactory
) {
    /**
     * Built at the first client.me() call, so constructing the presenter makes no request.
     */
    private val client by lazy { factory.get(currentServer) }

    /**
     * Fetches the server's settings and permissions, connects, and saves the account with the
     * user as the server knows it. A refused login ends the chat session.
     */
    fun connect() {
        // The connection is started before the coroutine is launched, so it does not wait on the
        // refreshes below.
        connectionManagerFactory.create(currentServer).connect()
        strategy.launch {
            try {
                // Settings are refreshed before saveAccount reads them through
                // getSettingsInteractor. If either refresh throws, no account is saved on this
                // run.
                refreshSettingsInteractor.refresh(currentServer)
                refreshPermissionsInteractor.refresh(currentServer)
                saveAccount(client.me().username)
            } catch (e: RocketChatAuthException) {
                // The server refused the stored login, so this server's session is torn down and
                // the chat is left.
                endSession()
            } catch (e: RocketChatException) {
                // Any other server error leaves the user in the chat; it only shows up in the
                // debug log.
                Timber.d(e, "Could not refresh %s", currentServer)
            }
        }
    }

    fun setupLanguage() {
        // With no saved language nothing changes and the current locale stays.
        getLanguageInteractor.getLanguage()?.let { appLanguageView.updateLanguage(it) }
    }

    /** The server's notifications are dropped once the user is in the chat. */
    fun clearNotifications() = groupedPush.clear(currentServer)

    fun isAdmin(): Boolean = userHelper.isAdmin()

    fun toChatList() = navigator.toChatList()

    fun toSortingAndGrouping() = navigator.toSortingAndGrouping()

    fun toCreateChannel() = navigator.toCreateChannel()

    fun toDirectory() = navigator.toDirectory()

    fun toProfile() = navigator.toProfile()

    fun toChangeServer() = navigator.toChangeServer()

    /** The server's admin panel, embedded, opened with the user's login. */
    fun toAdminPanel() {
        // Without a stored token the admin panel does not open.
        val token = tokenRepository.get(currentServer) ?: return
        // A trailing slash is removed first, so a server string ending in "/" still gives a single
        // slash before admin/info.
        navigator.toAdminPanel(currentServer.removeSuffix("/") + "/admin/info?layout=embedded", token.userId, token.authToken)
    }

    private fun saveAccount(username: String?) {
        val settings = getSettingsInteractor.get(currentServer)
        val token = tokenRepository.get(currentServer)
        // The username from the server comes first, then the stored user id; with neither, no
        // account is saved.
        val name = username ?: token?.userId ?: return
        // Site_Name is used only when it is a String; otherwise the server address names the
        // account. Favicon and wide tile become logo URLs on this server only when set, and are
        // null otherwise.
        saveAccountInteractor.save(
            Account(
                settings["Site_Name"]?.value as? String ?: currentServer,
                currentServer,
                settings.favicon()?.let { serverLogoUrl(currentServer, it) },
                settings.wideTile()?.let { serverLogoUrl(currentServer, it) },
                name,
                avatarUrl(currentServer, name, token?.userId, token?.authToken),
                token?.authToken,
                token?.userId
            )
        )
    }

    /**
     * The token and the saved account are removed before the connection closes and the activity
     * finishes, so none of this server's login is left behind.
     */
    private fun endSession() {
        tokenRepository.remove(currentServer)
        removeAccountInteractor.remove(currentServer)
        connectionManagerFactory.create(currentServer).disconnect()
        navigator.toLeaveChat()
    }
}
