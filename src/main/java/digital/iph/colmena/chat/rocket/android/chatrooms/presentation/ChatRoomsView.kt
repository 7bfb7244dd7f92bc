package digital.iph.colmena.chat.rocket.android.chatrooms.presentation

interface ChatRoomsView {

    /** The user's details could not be loaded from the server. */
    fun showGenericErrorMessage()
}
