/*
 * Callbacks a profile screen implements: show the user's avatar, names and optional email, a
 * reloaded avatar, and outcome messages.
 */
package chat.rocket.android.profile.presentation

interface ProfileView {

    fun showProfile(avatarUrl: String, name: String, username: String, email: String?)

    /** The avatar changed: [avatarUrl] is loaded again. */
    fun reloadUserAvatar(avatarUrl: String)

    fun showProfileUpdateSuccessfullyMessage()

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
