package chat.rocket.android.mentions.presentention

import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel

interface MentionsView {

    /** Shows the loaded mentions so far (each page is added to the earlier ones). */
    fun showMentions(mentions: List<MessageUiModel>)

    fun showGenericErrorMessage()
}
