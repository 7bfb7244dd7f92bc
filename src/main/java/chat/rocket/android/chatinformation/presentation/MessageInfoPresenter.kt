/*
 * Loads one message and its read receipts from the current server, maps both through
 * UiModelMapper, and shows them in the view. The work runs inside the screen's CancelStrategy.
 */
package chat.rocket.android.chatinformation.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.getMessage
import chat.rocket.core.internal.rest.getMessageReadReceipts
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import kotlinx.coroutines.launch
import javax.inject.Inject

/** One message and who has read it. */
class MessageInfoPresenter @Inject constructor(
    private val view: MessageInfoView,
    private val strategy: CancelStrategy,
    private val mapper: UiModelMapper,
    private val serverInteractor: GetCurrentServerInteractor,
    private val factory: ConnectionManagerFactory
) {

    fun loadReadReceipts(messageId: String) {
        // With no current server, nothing is fetched and only the generic error is shown.
        val serverUrl = serverInteractor.get() ?: return view.showGenericErrorMessage()
        val client = factory.create(serverUrl).client
        strategy.launch {
            try {
                // The message is shown before the receipts are requested. If the mapper returns
                // null, no message details appear, but the receipts still load.
                mapper.map(client.getMessage(messageId))?.let { view.showMessageDetails(it) }
                // A failure here, after the message was shown, leaves the details on screen and
                // also shows the generic error.
                view.showReadReceipts(mapper.mapReadReceipts(client.getMessageReadReceipts(messageId)))
            } catch (e: RocketChatException) {
                view.showGenericErrorMessage()
            }
        }
    }
}
