/*
 * Loads a room's pinned messages a page at a time. Each loadPinnedMessages call hands
 * RoomListPages a server fetch by offset and count, plus a mapping of the result to
 * MessageUiModel. RoomListPages reports back to the view through showPinnedMessages or
 * showGenericErrorMessage. The client is created for currentServer at the first fetch.
 */
package digital.iph.colmena.chat.rocket.android.pinnedmessages.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.pinnedmessages.presentation.PinnedMessagesView
import chat.rocket.core.internal.rest.getPinnedMessages
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.RoomListPages
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import javax.inject.Inject

/**
 * Page size handed to RoomListPages, which supplies the offset and count for each fetch.
 */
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
    /**
     * One RoomListPages per presenter holds the pages loaded so far between calls, so each call
     * continues where the last one ended.
     */
    private val pages = RoomListPages<MessageUiModel>(strategy, PAGE_SIZE, view::showPinnedMessages, view::showGenericErrorMessage)

    /** Loads the next page for the room [roomId] and shows all pages loaded so far. */
    fun loadPinnedMessages(roomId: String) =
        pages.loadNext({ offset, count -> client.getPinnedMessages(roomId, offset, count) }, { mapper.map(it) })
}
