package chat.rocket.android.members.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.members.uimodel.MemberUiModel
import chat.rocket.android.members.uimodel.MemberUiModelMapper
import chat.rocket.android.server.domain.PermissionsInteractor
import chat.rocket.core.internal.rest.getMembers
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.RoomListPages
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.helper.UserHelper
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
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
    private val pages = RoomListPages<MemberUiModel>(strategy, PAGE_SIZE, view::showMembers, view::showGenericErrorMessage)

    /** Loads the next page of the members of the room [roomId] and shows all pages loaded so far. */
    fun loadChatRoomsMembers(roomId: String) =
        pages.loadNext({ offset, count -> client.getMembers(roomId, offset, count) }, { mapper.mapToUiModelList(it) })

    fun toMemberDetails(userId: String) = navigator.toUserDetails(userId)
}
