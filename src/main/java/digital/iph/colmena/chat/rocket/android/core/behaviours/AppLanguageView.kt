package digital.iph.colmena.chat.rocket.android.core.behaviours

/**
 * A screen that can switch the app's language to the one the user chose.
 */
interface AppLanguageView {

    /**
     * Applies [language] (and [country], when given) to the screen's resources.
     */
    fun updateLanguage(language: String, country: String? = null)
}
