package digital.iph.colmena.chat.rocket.android.chatrooms.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import chat.rocket.android.chatrooms.infrastructure.ChatRoomsRepository
import chat.rocket.android.server.domain.SortingAndGrouping
import chat.rocket.common.RocketChatException
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModel
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper
import digital.iph.colmena.chat.rocket.android.chatrooms.domain.FetchChatRoomsInteractor
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The room list: shown from the local cache at once, then fetched from the server into the cache
 * and shown again.
 */
class ChatRoomsViewModel(
    private val connectionManager: ConnectionManager,
    private val interactor: FetchChatRoomsInteractor,
    private val repository: ChatRoomsRepository,
    private val mapper: RoomUiModelMapper
) : ViewModel() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val chatRooms = MutableLiveData<List<RoomUiModel>>()
    private val refreshError = MutableLiveData<String>()
    /** The order asked for last (mended: two quick changes of order raced and the older could show last). */
    @Volatile
    private var latestOrder: SortingAndGrouping? = null

    fun getChatRooms(): LiveData<List<RoomUiModel>> = chatRooms

    /** The message of the last failed fetch from the server. */
    fun getRefreshError(): LiveData<String> = refreshError

    /** Shows the cached rooms in [order]. */
    fun load(order: SortingAndGrouping) {
        latestOrder = order
        scope.launch { show(order) }
    }

    /** Shows the cached rooms, then fetches the rooms from the server and shows them. */
    fun refresh(order: SortingAndGrouping) {
        latestOrder = order
        connectionManager.connect()
        scope.launch {
            show(order)
            try {
                interactor.refreshChatRooms()
                show(order)
            } catch (e: RocketChatException) {
                refreshError.postValue(e.message)
            }
        }
    }

    private fun show(order: SortingAndGrouping) = synchronized(this) {
        val latest = latestOrder ?: order
        chatRooms.postValue(mapper.map(repository.getChatRooms(latest), latest))
    }

    override fun onCleared() {
        scope.cancel()
    }
}
