package digital.iph.colmena.chat.rocket.android.helper

import chat.rocket.common.model.SimpleUser
import chat.rocket.core.model.Myself
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository

/** The logged-in user of the current server, and how users are named there. */
class UserHelper(
    private val localRepository: LocalRepository,
    private val getCurrentServerInteractor: GetCurrentServerInteractor,
    private val settingsRepository: SettingsRepository
) {
    /** The user saved at login / on refresh (LocalRepository.saveCurrentUser), if any. */
    fun user(): Myself? = getCurrentServerInteractor.get()?.let { localRepository.getCurrentUser(it) }

    fun username(): String? = user()?.username

    fun isAdmin(): Boolean = user()?.roles?.contains("admin") == true

    /** The real name when the server says to show real names (UI_Use_Real_Name), else the username. */
    fun displayName(user: SimpleUser): String? {
        val server = getCurrentServerInteractor.get()
        val useRealName = server != null && settingsRepository.get(server)["UI_Use_Real_Name"]?.value == true
        return if (useRealName) user.name ?: user.username else user.username
    }
}
