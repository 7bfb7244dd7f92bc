package digital.iph.colmena.chat.rocket.android.server.domain

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import digital.iph.colmena.chat.rocket.android.server.domain.model.Account

/** The saved accounts, one per server URL, as a JSON list in the preferences. */
class AccountsRepository(private val preferences: SharedPreferences, moshi: Moshi) {

    private val adapter: JsonAdapter<List<Account>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Account::class.java))

    /** Adds the account, replacing the one saved for the same server. */
    @Synchronized
    fun save(account: Account) = write(load().filter { it.serverUrl != account.serverUrl } + account)

    @Synchronized
    fun load(): List<Account> =
        preferences.getString(KEY_ACCOUNTS, null)?.let { adapter.fromJson(it) } ?: emptyList()

    @Synchronized
    fun remove(serverUrl: String) = write(load().filter { it.serverUrl != serverUrl })

    private fun write(accounts: List<Account>) =
        preferences.edit().putString(KEY_ACCOUNTS, adapter.toJson(accounts)).apply()

    companion object {
        private const val KEY_ACCOUNTS = "accounts"
    }
}
