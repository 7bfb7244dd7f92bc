package digital.iph.colmena.chat.rocket.android.videoconference.presenter

interface JitsiVideoConferenceView {

    /** Joins the call at [url]. */
    fun startJitsiVideoConference(url: String)

    /** The call is over: the screen closes. */
    fun finishJitsiVideoConference()

    fun showGenericErrorMessage()
}
