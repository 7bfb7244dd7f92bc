package digital.iph.colmena.chat.rocket.android.favoritemessages.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.favoritemessages.presentation.FavoriteMessagesView
import chat.rocket.core.internal.rest.getFavoriteMessages
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.RoomListPages
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import javax.inject.Inject

private const val PAGE_SIZE = 30

/** Loads, a page at a time, the messages of a room that the user has starred. */
class FavoriteMessagesPresenter @Inject constructor(
    private val view: FavoriteMessagesView,
    private val strategy: CancelStrategy,
    private val dbManager: DatabaseManager,
    private val currentServer: String,
    private val mapper: UiModelMapper,
    private val factory: RocketChatClientFactory
) {
    private val client by lazy { factory.get(currentServer) }
    private val pages = RoomListPages<MessageUiModel>(strategy, PAGE_SIZE, view::showFavoriteMessages, view::showGenericErrorMessage)

    /** Loads the next page for the room [roomId] and shows all pages loaded so far. */
    fun loadFavoriteMessages(roomId: String) =
        pages.loadNext({ offset, count -> client.getFavoriteMessages(roomId, offset, count) }, { mapper.map(it) })
}
