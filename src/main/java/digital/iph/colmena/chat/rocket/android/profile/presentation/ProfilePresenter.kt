/*
 * Backs the profile screen for currentServer. loadUserProfile shows the locally saved user at once
 * and then the server's copy. Every server reply passes through show, which records the username
 * that avatar URLs depend on. Edits, avatar upload, logout and deletion run in coroutines of
 * strategy and report failures as the server's message or a generic error. Logout and a successful
 * deletion both end in clearSession, which empties this server's database, clears the app's
 * session and finishes the activity.
 */
package digital.iph.colmena.chat.rocket.android.profile.presentation

import android.net.Uri
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.profile.presentation.ProfileView
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.deleteOwnAccount
import chat.rocket.core.internal.rest.logout
import chat.rocket.core.internal.rest.me
import chat.rocket.core.internal.rest.setAvatar
import chat.rocket.core.internal.rest.updateProfile
import digital.iph.colmena.ColmenaApplication
import digital.iph.colmena.chat.rocket.android.chatroom.domain.UriInteractor
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory
import digital.iph.colmena.chat.rocket.android.helper.UserHelper
import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.RemoveAccountInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import digital.iph.colmena.chat.rocket.android.util.extensions.avatarUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user's own profile: shows and changes the name, username, email and avatar; logs out or
 * deletes the account, leaving no chat data of this server on the device.
 */
class ProfilePresenter(
    private val view: ProfileView,
    private val strategy: CancelStrategy,
    private val navigator: MainNavigator,
    private val uriInteractor: UriInteractor,
    private val userHelper: UserHelper,
    private val currentServer: String,
    private val serverInteractor: GetCurrentServerInteractor,
    private val factory: RocketChatClientFactory,
    private val removeAccountInteractor: RemoveAccountInteractor,
    private val tokenRepository: TokenRepository,
    private val dbManagerFactory: DatabaseManagerFactory,
    private val managerFactory: ConnectionManagerFactory
) {
    private val client by lazy { factory.get(currentServer) }
    /**
     * Null until show has run with a username; while it is null, toProfileImage does nothing and
     * an uploaded avatar is not reloaded.
     */
    private var username: String? = null

    /** Shows the user as last saved, then as the server has it now. */
    fun loadUserProfile() {
        // Only the first email is shown; a user without emails shows none.
        userHelper.user()?.let { show(it.username, it.name, it.emails?.firstOrNull()?.address) }
        strategy.launch {
            try {
                val me = client.me()
                // The server's copy overwrites what the cached user put on screen.
                show(me.username, me.name, me.emails?.firstOrNull()?.address)
            } catch (e: RocketChatException) {
                // Whatever the cached user showed stays on screen.
                view.showGenericErrorMessage()
            }
        }
    }

    fun updateUserProfile(email: String, name: String, username: String) {
        strategy.launch {
            try {
                val user = client.updateProfile(email, name, username)
                // The fields show what the server returned, which can differ from what was typed.
                show(user.username, user.name, user.emails?.firstOrNull()?.address)
                view.showProfileUpdateSuccessfullyMessage()
            } catch (e: RocketChatException) {
                // The server's message is shown when it has one, and the generic text otherwise.
                e.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            }
        }
    }

    /** Uploads the image the user picked ([uri]) as the new avatar. */
    fun updateAvatar(uri: Uri) {
        strategy.launch {
            try {
                // The whole file is read into memory on the IO dispatcher; a null stream gives
                // null bytes, and the upload is skipped.
                val bytes = withContext(Dispatchers.IO) { uriInteractor.getInputStream(uri)?.use { it.readBytes() } }
                if (bytes == null) {
                    view.showGenericErrorMessage()
                    return@launch
                }
                // Without a file name the upload is named "avatar".
                client.setAvatar(uriInteractor.getFileName(uri) ?: "avatar", uriInteractor.getMimeType(uri), bytes)
                // The new avatar is loaded into the view only when a username is known.
                username?.let { view.reloadUserAvatar(avatarUrlOf(it)) }
            } catch (e: RocketChatException) {
                e.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            }
        }
    }

    fun toProfileImage() {
        username?.let { navigator.toProfileImage(avatarUrlOf(it)) }
    }

    /** Logs out on the server (even when that fails, the session ends on the device). */
    fun logout() {
        strategy.launch {
            try {
                // Only RocketChatException is caught here; any other error skips clearSession.
                client.logout()
            } catch (e: RocketChatException) {
                // The login is dropped on the device all the same.
            }
            // Runs whether or not the server logout succeeded.
            clearSession()
        }
    }

    fun deleteAccount() {
        strategy.launch {
            try {
                // The session is cleared only after the server confirms the deletion; on failure
                // the user stays logged in and sees the error.
                client.deleteOwnAccount()
                clearSession()
            } catch (e: RocketChatException) {
                e.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            }
        }
    }

    private fun show(username: String?, name: String?, email: String?) {
        this.username = username
        // A null username shows as empty text, while this.username keeps the null, so the avatar
        // actions stay off.
        val shownUsername = username.orEmpty()
        view.showProfile(avatarUrlOf(shownUsername), name.orEmpty(), shownUsername, email)
    }

    private fun avatarUrlOf(username: String): String {
        // The token is read on each call, so the URL carries the current login; without a token, a
        // null id and a null token are passed.
        val token = tokenRepository.get(currentServer)
        return avatarUrl(currentServer, username, token?.userId, token?.authToken)
    }

    /** The app's clearing of the chat session (ColmenaApplication.clearSession), and this server's database. */
    private suspend fun clearSession() {
        // The database is cleared first on the IO dispatcher, then the app-wide session, and only
        // then is the activity finished.
        withContext(Dispatchers.IO) { dbManagerFactory.create(currentServer).clearAll() }
        ColmenaApplication.appContextAsApp.clearSession()
        navigator.toLeaveChat()
    }
}
