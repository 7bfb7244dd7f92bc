/*
 * Interactors over BasicAuthRepository: lookup returns the first stored entry whose host equals
 * the given one exactly, and saving delegates unchanged.
 */
package digital.iph.colmena.chat.rocket.android.server.domain

import chat.rocket.android.server.domain.BasicAuthRepository
import digital.iph.colmena.chat.rocket.android.server.domain.model.BasicAuth

class GetBasicAuthInteractor(private val repository: BasicAuthRepository) {
    /**
     * Returns null when no entry matches, and the first match when there are several.
     */
    fun get(host: String): BasicAuth? = repository.load().firstOrNull { it.host == host }
}

class SaveBasicAuthInteractor(private val repository: BasicAuthRepository) {
    fun save(basicAuth: BasicAuth) = repository.save(basicAuth)
}
