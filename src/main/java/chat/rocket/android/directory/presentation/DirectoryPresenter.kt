/*
 * Searches the server directory for channels or users, requesting one page of up to PAGE_SIZE
 * results from offset 0, and shows them as DirectoryUiModel items. Opening a result resolves a
 * Room and navigates to it through MainNavigator. Every request runs in the screen's
 * CancelStrategy. A RocketChatException is shown as its own message, or as the generic error when
 * it has none.
 */
package chat.rocket.android.directory.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.directory.uimodel.DirectoryUiModel
import chat.rocket.android.directory.uimodel.DirectoryUiModelMapper
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.createDirectMessage
import chat.rocket.core.internal.rest.directory
import chat.rocket.core.internal.rest.joinChat
import chat.rocket.core.model.Room
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every search asks for offset 0 with this limit, so a query matching more entries shows at most
 * 60.
 */
private const val PAGE_SIZE = 60

/**
 * The server's directory: finds channels or users by name, and opens a channel (joining it when
 * the user is not in it yet) or the direct chat with a user.
 */
class DirectoryPresenter(
    private val view: DirectoryView,
    private val navigator: MainNavigator,
    private val strategy: CancelStrategy,
    private val currentServer: String,
    private val dbManager: DatabaseManager,
    private val factory: RocketChatClientFactory,
    private val mapper: DirectoryUiModelMapper
) {
    /**
     * The client is created on first use and reused afterwards, so building the presenter makes no
     * client.
     */
    private val client by lazy { factory.get(currentServer) }

    fun loadAllDirectoryChannels(query: String) = load("channels", query) { view.showChannels(it) }

    fun loadAllDirectoryUsers(query: String) = load("users", query) { view.showUsers(it) }

    fun toChannel(channelId: String) = open {
        // The room cache is checked on the IO dispatcher first. Only a channel that is not cached
        // is joined on the server, and the room the server returns is the one opened.
        withContext(Dispatchers.IO) { dbManager.chatRoomDao().get(channelId) } ?: client.joinChat(channelId)
    }

    fun toDirectMessage(username: String) = open { client.createDirectMessage(username) }

    /**
     * type is the directory kind sent to the server, "channels" or "users" from the two callers;
     * show picks which view method receives the mapped list.
     */
    private fun load(type: String, query: String, show: (List<DirectoryUiModel>) -> Unit) {
        strategy.launch {
            try {
                show(mapper.mapToUiModelList(client.directory(type, query, 0, PAGE_SIZE)))
            } catch (e: RocketChatException) {
                e.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            }
        }
    }

    /**
     * Takes the room lookup as a suspend lambda, so toChannel and toDirectMessage share one
     * launch, one navigation step and one error path.
     */
    private fun open(room: suspend () -> Room) {
        strategy.launch {
            try {
                val chatRoom = room()
                navigator.toChatRoom(chatRoom.id, chatRoom.name, chatRoom.type, false)
            } catch (e: RocketChatException) {
                e.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            }
        }
    }
}
