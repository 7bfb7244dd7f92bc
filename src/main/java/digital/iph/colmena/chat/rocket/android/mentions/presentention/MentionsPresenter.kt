package digital.iph.colmena.chat.rocket.android.mentions.presentention

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.mentions.presentention.MentionsView
import chat.rocket.core.internal.rest.getMentions
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.RoomListPages
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.MessageUiModel
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import javax.inject.Inject

private const val PAGE_SIZE = 30

/** Loads, a page at a time, the messages of a room that mention the user. */
class MentionsPresenter @Inject constructor(
    private val view: MentionsView,
    private val currentServer: String,
    private val strategy: CancelStrategy,
    private val mapper: UiModelMapper,
    private val factory: RocketChatClientFactory
) {
    private val client by lazy { factory.get(currentServer) }
    private val pages = RoomListPages<MessageUiModel>(strategy, PAGE_SIZE, view::showMentions, view::showGenericErrorMessage)

    /** Loads the next page for the room [roomId] and shows all pages loaded so far. */
    fun loadMentions(roomId: String) =
        pages.loadNext({ offset, count -> client.getMentions(roomId, offset, count) }, { mapper.map(it) })
}
