/*
 * Backs the invite screen. searchUser runs a user search in the strategy's coroutine scope and
 * keeps its Job, so the next query can cancel it. inviteUsers sends the chosen ids to the server.
 * Both report back only through the view. The client is built from the factory for the current
 * server on first use. Only RocketChatException is caught; any other exception leaves the
 * coroutine.
 */
package digital.iph.colmena.chat.rocket.android.inviteusers.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.inviteusers.presentation.InviteUsersView
import chat.rocket.android.members.uimodel.MemberUiModelMapper
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.inviteUsers
import chat.rocket.core.internal.rest.searchUsers
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Finds users by name and adds the chosen ones to a room. */
class InviteUsersPresenter @Inject constructor(
    private val view: InviteUsersView,
    private val dbManager: DatabaseManager,
    private val currentServer: String,
    private val strategy: CancelStrategy,
    private val mapper: MemberUiModelMapper,
    private val factory: RocketChatClientFactory
) {
    private val client by lazy { factory.get(currentServer) }
    private var searchJob: Job? = null

    /** Shows the users matching [query]; a newer query replaces an older one still running. */
    fun searchUser(query: String) {
        // Cancelling first also covers a blank query, so an older search can't finish later and
        // overwrite the cleared list.
        searchJob?.cancel()
        // A blank query clears the suggestions without a network call.
        if (query.isBlank()) {
            view.showUserSuggestion(emptyList())
            return
        }
        searchJob = strategy.launch {
            try {
                view.showUserSuggestion(mapper.mapToUiModelList(client.searchUsers(query)))
            } catch (e: RocketChatException) {
                view.showGenericErrorMessage()
            }
        }
    }

    /** Adds the users with these ids to the room [chatRoomId]. */
    fun inviteUsers(chatRoomId: String, userIds: List<String>) {
        // Returns early with the view's notice; an empty list is never sent to the server.
        if (userIds.isEmpty()) return view.showNoUsersChosen()
        strategy.launch {
            try {
                client.inviteUsers(chatRoomId, userIds)
                view.usersInvitedSuccessfully()
            } catch (e: RocketChatException) {
                // Shows the server's error text when the exception has one, otherwise the generic
                // message.
                e.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            }
        }
    }
}
