/*
 * Builds the call address from the current server's settings and hands it to the view, then
 * reports the call's start and end to the server as the view reports them. setup must run first,
 * since every later step reads the lateinit room id or type. Server calls go through report, which
 * launches on the CancelStrategy and, for the end of the call, closes the screen afterwards.
 */
package digital.iph.colmena.chat.rocket.android.videoconference.presenter

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.common.RocketChatException
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.rest.endVideoConference
import chat.rocket.core.internal.rest.startVideoConference
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import kotlinx.coroutines.launch
import timber.log.Timber
import java.net.URI

/**
 * A room's video call: its address comes from the server's Jitsi settings (domain, room prefix,
 * SSL) and the room id; the server is told when the user's call starts and ends.
 */
class VideoConferencePresenter(
    private val view: JitsiVideoConferenceView,
    private val strategy: CancelStrategy,
    private val currentServerRepository: CurrentServerRepository,
    private val connectionManagerFactory: ConnectionManagerFactory,
    private val settings: GetSettingsInteractor,
    private val analyticsManager: AnalyticsManager
) {
    private lateinit var chatRoomId: String
    private lateinit var chatRoomType: String

    /**
     * Must be called before initVideoConference and the conference callbacks; reading either
     * lateinit field earlier throws UninitializedPropertyAccessException.
     */
    fun setup(chatRoomId: String, chatRoomType: String) {
        this.chatRoomId = chatRoomId
        this.chatRoomType = chatRoomType
    }

    fun initVideoConference() {
        val server = currentServerRepository.get()
        if (server == null) {
            view.showGenericErrorMessage()
            view.finishJitsiVideoConference()
            return
        }
        val serverSettings = settings.get(server)
        // Without a Jitsi_Domain string setting, the host of the server's own URI is used; a
        // server string that URI cannot parse throws URISyntaxException here.
        val domain = serverSettings["Jitsi_Domain"]?.value as? String ?: URI(server).host
        // Only an explicit false selects http; a missing setting or any other value gives https.
        val protocol = if (serverSettings["Jitsi_SSL"]?.value == false) "http://" else "https://"
        val prefix = serverSettings["Jitsi_URL_Room_Prefix"]?.value as? String ?: ""
        val uniqueId = serverSettings["uniqueID"]?.value as? String ?: ""
        // Prefix, unique id and room id join with no separator: prefix "P", uniqueID "U" and room
        // "R" give protocol + domain + "/PUR".
        view.startJitsiVideoConference(protocol + domain + "/" + prefix + uniqueId + chatRoomId)
    }

    /** The call has begun (reported by the call view). */
    fun onConferenceJoined() {
        analyticsManager.logVideoConference(chatRoomType)
        report({ it.startVideoConference(chatRoomId) })
    }

    /** The call has ended (reported by the call view): once the server knows, the screen closes. */
    fun onConferenceTerminated() {
        report({ it.endVideoConference(chatRoomId) }) { view.finishJitsiVideoConference() }
    }

    private fun report(call: suspend (RocketChatClient) -> Unit, then: () -> Unit = {}) {
        val server = currentServerRepository.get()
        if (server == null) {
            // With no server nothing is reported, but then still runs, so a terminated call still
            // closes the screen.
            then()
            return
        }
        val client = connectionManagerFactory.create(server).client
        strategy.launch {
            try {
                call(client)
            } catch (e: RocketChatException) {
                Timber.d(e, "Video call of %s not reported", chatRoomId)
            }
            // Runs after the call succeeds or fails with RocketChatException; any other exception
            // skips it.
            then()
        }
    }
}
