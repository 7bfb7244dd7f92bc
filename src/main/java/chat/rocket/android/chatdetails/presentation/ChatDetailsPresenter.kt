/*
 * Loads a room's details from the current server and hands them to the view, and forwards the
 * members, mentions, pinned, favorites and files actions to ChatRoomNavigator. The server URL is
 * read again on each getDetails call, so a server switch affects the next fetch. The request runs
 * inside CancelStrategy, so it is cancelled when the screen's owner is destroyed.
 */
package chat.rocket.android.chatdetails.presentation

import chat.rocket.android.chatdetails.domain.toChatDetails
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.getRoomInfo
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Fetches a room's details from the server, and opens the room's lists. */
class ChatDetailsPresenter @Inject constructor(
    private val view: ChatDetailsView,
    private val navigator: ChatRoomNavigator,
    private val strategy: CancelStrategy,
    private val serverInteractor: GetCurrentServerInteractor,
    private val factory: ConnectionManagerFactory
) {

    fun getDetails(chatRoomId: String) {
        // With no current server, no request is made: the view only shows the generic error, and
        // the method returns.
        val serverUrl = serverInteractor.get() ?: return view.showGenericErrorMessage()
        // A connection manager is asked for on every call rather than kept, so it always matches
        // the URL just read.
        val client = factory.create(serverUrl).client
        strategy.launch {
            try {
                // If the request fails with a RocketChatException, the view gets the generic error
                // instead of details.
                view.displayDetails(client.getRoomInfo(chatRoomId).toChatDetails())
            } catch (e: RocketChatException) {
                view.showGenericErrorMessage()
            }
        }
    }

    fun toMembers(chatRoomId: String) = navigator.toMembersList(chatRoomId)

    fun toMentions(chatRoomId: String) = navigator.toMentions(chatRoomId)

    fun toPinned(chatRoomId: String) = navigator.toPinnedMessageList(chatRoomId)

    fun toFavorites(chatRoomId: String) = navigator.toFavoriteMessageList(chatRoomId)

    fun toFiles(chatRoomId: String) = navigator.toFileList(chatRoomId)
}
