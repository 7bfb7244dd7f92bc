/*
 * Wraps AccountsRepository in three single-purpose interactors; each call loads or rewrites the
 * whole stored account list.
 */
package digital.iph.colmena.chat.rocket.android.server.domain

import digital.iph.colmena.chat.rocket.android.server.domain.model.Account

class GetAccountInteractor(private val repository: AccountsRepository) {
    /**
     * The match is exact string equality, so a URL that differs only by a trailing slash finds
     * nothing.
     */
    fun get(url: String): Account? = repository.load().firstOrNull { it.serverUrl == url }
}

class SaveAccountInteractor(private val repository: AccountsRepository) {
    fun save(account: Account) = repository.save(account)
}

class RemoveAccountInteractor(private val repository: AccountsRepository) {
    fun remove(serverUrl: String) = repository.remove(serverUrl)
}
