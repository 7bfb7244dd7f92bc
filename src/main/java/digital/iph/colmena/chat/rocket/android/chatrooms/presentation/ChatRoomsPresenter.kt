/*
 * Serves the room list screen. It reads the stored sort order for the current server and fetches
 * the logged-in user in a coroutine. That user is stored twice: in the local repository under the
 * server, and as a row in the user table. A tapped room's id, name, type and read-only flag go to
 * the navigator. Failures reach the view only through showGenericErrorMessage.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.server.domain.SortingAndGrouping
import chat.rocket.android.server.domain.SortingAndGroupingInteractor
import chat.rocket.common.RocketChatException
import chat.rocket.common.model.User
import chat.rocket.core.internal.rest.me
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModel
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.helper.UserHelper
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The room list's actions: the order chosen for the list, the logged-in user (kept for the other
 * screens) and opening a room.
 */
class ChatRoomsPresenter(
    private val view: ChatRoomsView,
    private val strategy: CancelStrategy,
    private val navigator: MainNavigator,
    private val currentServer: String,
    private val sortingAndGroupingInteractor: SortingAndGroupingInteractor,
    private val dbManager: DatabaseManager,
    private val manager: ConnectionManager,
    private val localRepository: LocalRepository,
    private val userHelper: UserHelper,
    private val settingsRepository: SettingsRepository
) {

    fun getSortingAndGrouping(): SortingAndGrouping = sortingAndGroupingInteractor.get(currentServer)

    /** Fetches the logged-in user and keeps it as the current user and in the users cache. */
    fun loadCurrentUser() {
        strategy.launch {
            try {
                // The network call comes first, so if it throws, neither store is written.
                val me = manager.client.me()
                localRepository.saveCurrentUser(currentServer, me)
                withContext(Dispatchers.IO) {
                    // The user table row is written on the IO dispatcher, after the current user
                    // has already been saved under the server.
                    dbManager.userDao().insert(listOf(User(me.id, me.username, me.name, me.status, null, me.emails, me.roles)))
                }
            } catch (e: RocketChatException) {
                // A failure is shown only when no user is known yet. A user stored earlier keeps
                // the screen quiet.
                if (userHelper.user() == null) view.showGenericErrorMessage()
            }
        }
    }

    fun loadChatRoom(room: RoomUiModel) = navigator.toChatRoom(room.id, room.name, room.type, room.isReadOnly)
}
