package chat.rocket.android.server.infrastructure

import android.content.SharedPreferences

/** The language chosen for the chat, in the preferences. */
class CurrentLanguageRepository(private val preferences: SharedPreferences) {
    fun save(language: String) = preferences.edit().putString(LANGUAGE_KEY, language).apply()

    fun get(): String? = preferences.getString(LANGUAGE_KEY, null)

    companion object {
        private const val LANGUAGE_KEY = "language"
    }
}
