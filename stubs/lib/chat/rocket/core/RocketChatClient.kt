// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
// Protocol: plain JSON over REST under <serverUrl>/api/v1/..., with the X-User-Id and X-Auth-Token
// headers taken from the Token stored for the server. An error answer is a non-2xx status with a
// body {"error": "..."}. The calls are extension functions in core/internal/rest/.
package chat.rocket.core

import chat.rocket.common.RocketChatAuthException
import chat.rocket.common.RocketChatException
import chat.rocket.common.util.PlatformLogger
import chat.rocket.core.internal.realtime.socket.model.State
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.lang.reflect.Type

class RocketChatClient(
    val httpClient: OkHttpClient,
    val url: String,
    val tokenRepository: TokenRepository,
    val logger: PlatformLogger
) {
    @Volatile
    var state: State = State.Created
        private set

    val gson = Gson()

    /** Checks the stored token against the server (GET me): Connected if it is accepted. Blocking. */
    fun connect(): State {
        state = State.Connecting
        state = try {
            call<Any>("GET", "me", null, Any::class.java)
            State.Connected
        } catch (e: RocketChatException) {
            logger.warn("connect to $url failed: ${e.message}")
            State.Disconnected
        }
        return state
    }

    fun disconnect() {
        state = State.Disconnecting
        state = State.Disconnected
    }

    /**
     * One blocking call: [method] on <url>/api/v1/[path]; [body] is sent as JSON (or as is when it
     * is a RequestBody); the answer is parsed into [type] (Unit: ignored).
     */
    fun <T> call(method: String, path: String, body: Any?, type: Type): T {
        val builder = Request.Builder().url(url.trimEnd('/') + "/api/v1/" + path)
        tokenRepository.get(url)?.let {
            builder.header("X-User-Id", it.userId).header("X-Auth-Token", it.authToken)
        }
        val requestBody = when {
            body is RequestBody -> body
            body != null -> RequestBody.create(JSON, gson.toJson(body))
            method == "GET" || method == "DELETE" -> null
            else -> RequestBody.create(JSON, "{}")
        }
        builder.method(method, requestBody)
        logger.debug("$method $path")
        try {
            httpClient.newCall(builder.build()).execute().use { response ->
                val text = response.body()?.string().orEmpty()
                if (response.code() == 401) throw RocketChatAuthException(errorOf(text) ?: "No autorizado")
                if (!response.isSuccessful) throw RocketChatException(errorOf(text) ?: "HTTP ${response.code()}")
                @Suppress("UNCHECKED_CAST")
                return if (type == Unit::class.java) Unit as T else gson.fromJson<T>(text, type)
            }
        } catch (e: IOException) {
            throw RocketChatException(e.message ?: e.toString(), e)
        }
    }

    private fun errorOf(text: String): String? = try {
        JsonParser().parse(text).asJsonObject.get("error")?.asString
    } catch (e: Exception) {
        null
    }

    companion object {
        val JSON: MediaType = MediaType.get("application/json; charset=utf-8")
    }
}

suspend inline fun <reified T> RocketChatClient.get(path: String): T =
    withContext(Dispatchers.IO) { call<T>("GET", path, null, object : TypeToken<T>() {}.type) }

suspend inline fun <reified T> RocketChatClient.post(path: String, body: Any? = null): T =
    withContext(Dispatchers.IO) { call<T>("POST", path, body, object : TypeToken<T>() {}.type) }

suspend inline fun <reified T> RocketChatClient.delete(path: String): T =
    withContext(Dispatchers.IO) { call<T>("DELETE", path, null, object : TypeToken<T>() {}.type) }
