/*
 * Caches each server's custom emoji list as JSON in a private SharedPreferences file, keyed by the
 * server string. load builds a one-off RocketChatClient from AppModule parts, fetches the list and
 * writes it, and getCustomEmojis parses it back. The preferences handle is shared state that init
 * sets, or that load sets if it is still missing, so a read before either returns an empty list.
 */
package chat.rocket.android.emoji

import android.content.Context
import android.content.SharedPreferences
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.rest.customEmojis
import chat.rocket.core.model.CustomEmoji
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule
import digital.iph.colmena.chat.rocket.android.server.domain.GetBasicAuthInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SaveBasicAuthInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.server.domain.model.BasicAuth
import digital.iph.colmena.chat.rocket.android.server.domain.model.KotshiBasicAuthJsonAdapter
import com.squareup.moshi.Moshi

/**
 * The custom emojis of the chat servers: [load] fetches a server's list (with the stored login)
 * and keeps it, also across restarts; [getCustomEmojis] reads it back.
 */
object EmojiRepository {
    /**
     * Null until init or load runs; every access goes through safe calls.
     */
    private var preferences: SharedPreferences? = null
    private val gson = Gson()
    /**
     * Gson needs this reflective type to rebuild a List<CustomEmoji> rather than a list of generic
     * maps.
     */
    private val listType = object : TypeToken<List<CustomEmoji>>() {}.type

    fun init(context: Context) {
        preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Returns early when context is null. If customEmojis throws, the exception reaches the caller
     * and the cached list stays as it was.
     */
    suspend fun load(context: Context?, server: String) {
        val appContext = context?.applicationContext ?: return
        if (preferences == null) init(appContext)
        val appModule = AppModule()
        val logger = appModule.providePlatformLogger()
        // Login tokens and basic-auth credentials are read from the app's main preferences file,
        // not from the emoji file.
        val prefs = appContext.getSharedPreferences(AppModule.PREFERENCES_NAME, Context.MODE_PRIVATE)
        val tokens = TokenRepository(prefs, Moshi.Builder().build())
        // The app's client, so a server behind basic auth gets the credentials saved for it.
        val basicAuths = appModule.provideBasicAuthRepository(
            prefs, Moshi.Builder().add(BasicAuth::class.java, KotshiBasicAuthJsonAdapter()).build())
        val client = appModule.provideOkHttpClient(appModule.provideHttpLoggingInterceptor(),
            appModule.provideBasicAuthenticatorInterceptor(GetBasicAuthInteractor(basicAuths), SaveBasicAuthInteractor(basicAuths)))
        val emojis = RocketChatClient(client, server, tokens, logger).customEmojis()
        // Overwrites any list saved for this server; apply writes to disk asynchronously.
        preferences?.edit()?.putString(server, gson.toJson(emojis))?.apply()
    }

    /**
     * Empty when nothing is saved for the server or preferences were never set. The key must match
     * the server string that load used exactly, so a trailing slash makes a different entry.
     */
    fun getCustomEmojis(server: String): List<CustomEmoji> =
        preferences?.getString(server, null)?.let { gson.fromJson<List<CustomEmoji>>(it, listType) } ?: emptyList()

    /** Where the image of [emoji] is on [server]. */
    fun getCustomEmojiUrl(server: String, emoji: CustomEmoji): String =
        "${server.removeSuffix("/")}/emoji-custom/${emoji.name}.${emoji.extension}"

    private const val PREFERENCES_NAME = "custom_emojis"
}
