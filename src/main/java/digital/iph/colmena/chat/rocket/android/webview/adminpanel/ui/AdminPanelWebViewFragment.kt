/*
 * Shows a server web page in a WebView, sending the user id and auth token as request headers on
 * the first load. newInstance is the way to create it, since the view reads all three arguments
 * and throws if any is absent.
 */
package digital.iph.colmena.chat.rocket.android.webview.adminpanel.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import dagger.android.support.DaggerFragment
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import javax.inject.Inject

private const val BUNDLE_WEB_PAGE_URL = "web_page_url"
private const val BUNDLE_USER_ID = "user_id"
private const val BUNDLE_AUTH_TOKEN = "auth_token"

/** The server's admin panel, a web page opened with the user's chat login. */
class AdminPanelWebViewFragment : DaggerFragment() {
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_admin_panel_web_view, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created only through newInstance; a missing bundle or value throws NullPointerException
        // at these !! reads.
        val args = arguments!!
        val webView = view.findViewById<WebView>(R.id.web_view_admin_panel)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        // The two headers are added to this request only, not set on the WebView.
        webView.loadUrl(
            args.getString(BUNDLE_WEB_PAGE_URL)!!,
            mapOf("X-User-Id" to args.getString(BUNDLE_USER_ID)!!, "X-Auth-Token" to args.getString(BUNDLE_AUTH_TOKEN)!!)
        )
        // Logged as a screen view under TAG once per view creation.
        analyticsManager.logScreenView(TAG)
    }

    companion object {
        const val TAG = "AdminPanelWebViewFragment"

        fun newInstance(webPageUrl: String, userId: String, authToken: String) = AdminPanelWebViewFragment().apply {
            arguments = Bundle().apply {
                putString(BUNDLE_WEB_PAGE_URL, webPageUrl)
                putString(BUNDLE_USER_ID, userId)
                putString(BUNDLE_AUTH_TOKEN, authToken)
            }
        }
    }
}
