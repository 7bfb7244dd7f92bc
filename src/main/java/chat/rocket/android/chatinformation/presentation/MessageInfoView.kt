/*
 * These are the callbacks MessageInfoPresenter drives: the mapped message, its read receipts, or
 * the generic error when there is no server or loading fails.
 */
package chat.rocket.android.chatinformation.presentation

import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.ReadReceiptUiModel

interface MessageInfoView {

    fun showMessageDetails(message: MessageUiModel)

    fun showReadReceipts(readReceipts: List<ReadReceiptUiModel>)

    fun showGenericErrorMessage()
}
