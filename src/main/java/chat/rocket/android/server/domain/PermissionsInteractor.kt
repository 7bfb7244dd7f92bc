package chat.rocket.android.server.domain

import digital.iph.colmena.chat.rocket.android.helper.ChatRoomRoleHelper
import digital.iph.colmena.chat.rocket.android.helper.UserHelper
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository

/**
 * What the current user may do on the current server: a permission is granted when one of the
 * user's roles (server-wide, plus those in the room when a room is given) holds it.
 */
class PermissionsInteractor(
    private val settingsRepository: SettingsRepository,
    private val permissionsRepository: PermissionsRepository,
    private val getCurrentServerInteractor: GetCurrentServerInteractor,
    private val userHelper: UserHelper,
    private val chatRoomRoleHelper: ChatRoomRoleHelper
) {
    fun hasPermission(permissionId: String, roomRoles: List<String> = emptyList()): Boolean {
        val server = getCurrentServerInteractor.get() ?: return false
        val granted = permissionsRepository.get(server, permissionId)?.roles ?: return false
        val roles = (userHelper.user()?.roles ?: emptyList()) + roomRoles
        return roles.any { it in granted }
    }

    /** As [hasPermission], counting also the user's roles in the room [roomId]. */
    suspend fun hasRoomPermission(roomId: String, permissionId: String): Boolean {
        val userId = userHelper.user()?.id
        val roomRoles = chatRoomRoleHelper.getChatRoles(roomId)
            .filter { it.user?.id == userId }
            .flatMap { it.roles }
        return hasPermission(permissionId, roomRoles)
    }

    fun isMessageEditingAllowed(): Boolean = setting("Message_AllowEditing")

    fun isMessageDeletingAllowed(): Boolean = setting("Message_AllowDeleting")

    private fun setting(key: String): Boolean {
        val server = getCurrentServerInteractor.get() ?: return false
        return settingsRepository.get(server)[key]?.value == true
    }
}
