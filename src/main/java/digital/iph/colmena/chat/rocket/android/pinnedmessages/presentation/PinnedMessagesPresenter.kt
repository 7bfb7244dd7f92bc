package digital.iph.colmena.chat.rocket.android.pinnedmessages.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.pinnedmessages.presentation.PinnedMessagesView
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.getPinnedMessages
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import kotlinx.coroutines.launch
import javax.inject.Inject

private const val PAGE_SIZE = 30

/** Loads, a page at a time, the pinned messages of a room. */
class PinnedMessagesPresenter @Inject constructor(
    private val view: PinnedMessagesView,
    private val strategy: CancelStrategy,
    private val dbManager: DatabaseManager,
    private val currentServer: String,
    private val mapper: UiModelMapper,
    private val factory: RocketChatClientFactory
) {
    private val client by lazy { factory.get(currentServer) }
    private val messages = mutableListOf<MessageUiModel>()
    private var offset = 0
    private var isLoading = false
    private var allLoaded = false

    /** Loads the next page for the room [roomId] and shows all pages loaded so far. */
    fun loadPinnedMessages(roomId: String) {
        if (isLoading || allLoaded) return
        isLoading = true
        strategy.launch {
            try {
                val page = client.getPinnedMessages(roomId, offset, PAGE_SIZE)
                offset += page.size
                allLoaded = page.size < PAGE_SIZE
                messages.addAll(mapper.map(page))
                view.showPinnedMessages(messages.toList())
            } catch (e: RocketChatException) {
                view.showGenericErrorMessage()
            } finally {
                isLoading = false
            }
        }
    }
}
