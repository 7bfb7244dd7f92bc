/*
 * Hands out every saved account by delegating straight to AccountsRepository.load(), with no
 * filtering or caching.
 */
package chat.rocket.android.server.domain

import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository
import digital.iph.colmena.chat.rocket.android.server.domain.model.Account

class GetAccountsInteractor(private val repository: AccountsRepository) {
    fun get(): List<Account> = repository.load()
}
