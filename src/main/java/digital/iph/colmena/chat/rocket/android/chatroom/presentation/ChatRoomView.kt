package digital.iph.colmena.chat.rocket.android.chatroom.presentation

import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel

interface ChatRoomView {

    /** Shows the room's messages, oldest first (unsent ones last). */
    fun showMessages(messages: List<MessageUiModel>)

    /** Empties the text box after a message has gone (or has been queued). */
    fun clearMessageComposition()

    /** Shows or hides the text box: hidden when the user may not write in the room. */
    fun showComposer(canPost: Boolean)

    /** The chosen file is bigger than the server takes ([maxFileSize] bytes). */
    fun showInvalidFileSize(maxFileSize: Long)

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
