package chat.rocket.android.favoritemessages.presentation

import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel

interface FavoriteMessagesView {

    /** Shows the loaded favoriteMessages so far (each page is added to the earlier ones). */
    fun showFavoriteMessages(favoriteMessages: List<MessageUiModel>)

    fun showGenericErrorMessage()
}
