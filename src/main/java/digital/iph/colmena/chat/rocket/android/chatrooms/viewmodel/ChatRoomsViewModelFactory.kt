/*
 * Builds the room list ViewModel from the four injected parts, handed to ViewModelProvider by the
 * fragment.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import chat.rocket.android.chatrooms.infrastructure.ChatRoomsRepository
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper
import digital.iph.colmena.chat.rocket.android.chatrooms.domain.FetchChatRoomsInteractor
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManager

/** Makes the ChatRoomsViewModel of the room list from the fragment's injected parts. */
class ChatRoomsViewModelFactory(
    private val connectionManager: ConnectionManager,
    private val interactor: FetchChatRoomsInteractor,
    private val repository: ChatRoomsRepository,
    private val mapper: RoomUiModelMapper
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored: any request gets a ChatRoomsViewModel. The unchecked cast holds only
     * when that is the class asked for, so this factory must be used for nothing else.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChatRoomsViewModel(connectionManager, interactor, repository, mapper) as T
}
