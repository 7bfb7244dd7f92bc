package chat.rocket.android.helper

import android.app.Application
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import ru.noties.markwon.Markwon
import ru.noties.markwon.SpannableConfiguration

/** Renders a message's Markdown text for display (Markwon). */
class MessageParser(
    private val context: Application,
    private val configuration: SpannableConfiguration,
    private val serverInteractor: GetCurrentServerInteractor,
    private val settingsInteractor: GetSettingsInteractor
) {
    /** The styled text of [message]; plain text when the server turned Markdown off (Markdown_Parser "disabled"). */
    fun render(message: String): CharSequence {
        val server = serverInteractor.get()
        val parser = server?.let { settingsInteractor.get(it)["Markdown_Parser"]?.value }
        return if (parser == "disabled") message else Markwon.markdown(configuration, message)
    }
}
