package digital.iph.colmena.chat.rocket.android.userdetails.presentation

interface UserDetailsView {

    fun showUserDetails(avatarUrl: String?, name: String, username: String, status: String?)

    fun showGenericErrorMessage()
}
