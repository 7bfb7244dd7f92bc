/*
 * Each public method wraps its single Analytics call in a lambda and hands it to the private log,
 * so the gating is written once and a new event needs only a one-line method. Both the tracking
 * setting and the current server are read again on every event; neither is kept in a field.
 */
package digital.iph.colmena.chat.rocket.android.analytics

import chat.rocket.android.analytics.Analytics
import chat.rocket.android.server.domain.AnalyticsTrackingInteractor
import chat.rocket.android.server.domain.GetAccountsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor

/**
 * Hands each chat event, with the current server, to every [analytics]; nothing is logged when
 * the user turned tracking off or no server is current.
 */
class AnalyticsManager(
    private val analyticsTrackingInteractor: AnalyticsTrackingInteractor,
    private val getCurrentServerInteractor: GetCurrentServerInteractor,
    private val getAccountsInteractor: GetAccountsInteractor,
    private val analytics: List<Analytics>
) {
    fun logScreenView(screen: String) = log { it, server -> it.logScreenView(screen, server) }

    fun logMessageSent(roomType: String) = log { it, server -> it.logMessageSent(roomType, server) }

    fun logMediaUploaded(roomType: String, mimeType: String) =
        log { it, server -> it.logMediaUploaded(roomType, mimeType, server) }

    fun logReaction(roomType: String) = log { it, server -> it.logReaction(roomType, server) }

    fun logServerSwitch() {
        // The number of saved accounts is read once and given to every backend alike; with three
        // saved accounts each one receives serverCount 3.
        val count = getAccountsInteractor.get().size
        log { it, server -> it.logServerSwitch(server, count) }
    }

    fun logVideoConference(roomType: String) = log { it, server -> it.logVideoConference(roomType, server) }

    /**
     * The tracking check comes before the server lookup, and an empty analytics list logs nothing.
     */
    private fun log(event: (Analytics, String) -> Unit) {
        if (!analyticsTrackingInteractor.get()) return
        val server = getCurrentServerInteractor.get() ?: return
        analytics.forEach { event(it, server) }
    }
}
