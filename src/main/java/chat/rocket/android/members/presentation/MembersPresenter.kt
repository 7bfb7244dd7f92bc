package chat.rocket.android.members.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.members.uimodel.MemberUiModel
import chat.rocket.android.members.uimodel.MemberUiModelMapper
import chat.rocket.android.server.domain.PermissionsInteractor
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.getMembers
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.helper.UserHelper
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import kotlinx.coroutines.launch
import javax.inject.Inject

private const val PAGE_SIZE = 50

/** Loads, a page at a time, the members of a room, and opens a member's details. */
class MembersPresenter @Inject constructor(
    private val view: MembersView,
    private val navigator: ChatRoomNavigator,
    private val dbManager: DatabaseManager,
    private val permissionsInteractor: PermissionsInteractor,
    private val currentServer: String,
    private val strategy: CancelStrategy,
    private val mapper: MemberUiModelMapper,
    private val factory: RocketChatClientFactory,
    private val userHelper: UserHelper
) {
    private val client by lazy { factory.get(currentServer) }
    private val members = mutableListOf<MemberUiModel>()
    private var offset = 0
    private var isLoading = false
    private var allLoaded = false

    /** Loads the next page of the members of the room [roomId] and shows all pages loaded so far. */
    fun loadChatRoomsMembers(roomId: String) {
        if (isLoading || allLoaded) return
        isLoading = true
        strategy.launch {
            try {
                val page = client.getMembers(roomId, offset, PAGE_SIZE)
                offset += page.size
                allLoaded = page.size < PAGE_SIZE
                members.addAll(mapper.mapToUiModelList(page))
                view.showMembers(members.toList())
            } catch (e: RocketChatException) {
                view.showGenericErrorMessage()
            } finally {
                isLoading = false
            }
        }
    }

    fun toMemberDetails(userId: String) = navigator.toUserDetails(userId)
}
