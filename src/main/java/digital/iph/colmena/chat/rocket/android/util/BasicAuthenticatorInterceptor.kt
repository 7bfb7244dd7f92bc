package digital.iph.colmena.chat.rocket.android.util

import digital.iph.colmena.chat.rocket.android.server.domain.GetBasicAuthInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SaveBasicAuthInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.model.BasicAuth
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * HTTP basic auth for chat servers behind it: credentials given in a URL (https://user:pass@host)
 * are saved for that host and taken out of the URL; later calls to the host carry them.
 */
class BasicAuthenticatorInterceptor(
    private val getBasicAuthInteractor: GetBasicAuthInteractor,
    private val saveBasicAuthInteractor: SaveBasicAuthInteractor
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url()
        val host = url.host()
        if (url.username().isNotEmpty()) {
            val credentials = Credentials.basic(url.username(), url.password())
            saveBasicAuthInteractor.save(BasicAuth(host, credentials))
            request = request.newBuilder()
                .url(url.newBuilder().username("").password("").build())
                .header("Authorization", credentials)
                .build()
        } else {
            getBasicAuthInteractor.get(host)?.let {
                request = request.newBuilder().header("Authorization", it.credentials).build()
            }
        }
        return chain.proceed(request)
    }
}
