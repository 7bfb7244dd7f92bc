package chat.rocket.android.pinnedmessages.presentation

import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel

interface PinnedMessagesView {

    /** Shows the loaded pinnedMessages so far (each page is added to the earlier ones). */
    fun showPinnedMessages(pinnedMessages: List<MessageUiModel>)

    fun showGenericErrorMessage()
}
