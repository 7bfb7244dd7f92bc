package digital.iph.colmena.chat.rocket.android.server.domain

import chat.rocket.android.server.infrastructure.CurrentLanguageRepository

class GetCurrentLanguageInteractor(private val repository: CurrentLanguageRepository) {
    /** The language the user chose for the chat, or null for the device's. */
    fun getLanguage(): String? = repository.get()
}
