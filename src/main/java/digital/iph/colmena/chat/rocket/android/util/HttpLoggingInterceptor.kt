package digital.iph.colmena.chat.rocket.android.util

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/** Logs each chat HTTP call (method, URL, status, time) to Timber; headers and bodies are not logged. */
class HttpLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Timber.d("--> %s %s", request.method(), request.url())
        val response = chain.proceed(request)
        Timber.d("<-- %d %s (%d ms)", response.code(), request.url(), (System.nanoTime() - start) / 1_000_000)
        return response
    }
}
