/*
 * Creates a room on the current server and opens it, and searches users for the member picker.
 * Both actions run in strategy coroutines and reach the server through a client built once on
 * first use. They report to the view, and createChannel locks input for its whole run.
 */
package digital.iph.colmena.chat.rocket.android.createchannel.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.createchannel.presentation.CreateChannelView
import chat.rocket.android.members.uimodel.MemberUiModelMapper
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.createChannel
import chat.rocket.core.internal.rest.searchUsers
import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import kotlinx.coroutines.launch

/** Makes a channel or private group with the chosen members, and finds users to add. */
class CreateChannelPresenter(
    private val view: CreateChannelView,
    private val strategy: CancelStrategy,
    private val mapper: MemberUiModelMapper,
    private val navigator: MainNavigator,
    private val serverInteractor: GetCurrentServerInteractor,
    private val factory: RocketChatClientFactory
) {
    /**
     * Built on first use from the current server, and it throws if no server is set. Afterwards it
     * keeps that server's client even if the current server changes.
     */
    private val client by lazy { factory.get(serverInteractor.get()!!) }

    /**
     * Makes the room ([roomType] "c" for a channel, "p" for a private group) with [members]
     * (usernames) and opens it.
     */
    fun createChannel(roomType: String, channelName: String, members: List<String>, isReadOnly: Boolean) {
        // Input is disabled here and re-enabled in finally, whatever the outcome of the request.
        view.disableUserInput()
        strategy.launch {
            try {
                val room = client.createChannel(roomType, channelName, members, isReadOnly)
                view.showChannelCreatedSuccessfullyMessage()
                // The form is closed first, then the new room is opened, always as not read-only.
                navigator.toPreviousView()
                navigator.toChatRoom(room.id, room.name, room.type, false)
            } catch (e: RocketChatException) {
                // Uses the server's message when there is one, otherwise the generic error.
                e.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            } finally {
                view.enableUserInput()
            }
        }
    }

    fun searchUser(query: String) {
        strategy.launch {
            try {
                // Found users are mapped to member rows before reaching the view.
                view.showUserSuggestion(mapper.mapToUiModelList(client.searchUsers(query)))
            } catch (e: RocketChatException) {
                view.showGenericErrorMessage()
            }
        }
    }
}
