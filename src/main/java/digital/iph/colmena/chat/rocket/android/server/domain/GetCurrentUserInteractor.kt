package digital.iph.colmena.chat.rocket.android.server.domain

import chat.rocket.android.db.UserDao
import chat.rocket.common.model.User

/** The logged-in user of [serverUrl], as cached in the database. */
class GetCurrentUserInteractor(
    private val tokenRepository: TokenRepository,
    private val serverUrl: String,
    private val userDao: UserDao
) {
    fun get(): User? = tokenRepository.get(serverUrl)?.userId?.let { userDao.get(it) }
}
