/*
 * Saves each server's whole permission list under the prefix plus the URL; every lookup reloads
 * and parses that list, then searches it by id.
 */
package chat.rocket.android.server.domain

import chat.rocket.core.model.Permission
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository

/** The permissions of each server (permission id → roles), as JSON in the LocalRepository. */
class PermissionsRepository(private val localRepository: LocalRepository, moshi: Moshi) {

    private val adapter: JsonAdapter<List<Permission>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Permission::class.java))

    fun save(url: String, permissions: List<Permission>) =
        localRepository.save(PERMISSIONS_KEY + url, adapter.toJson(permissions))

    /**
     * Linear scan: with duplicate ids the first one in saved order wins, and null means the
     * permission is unknown or nothing is saved.
     */
    fun get(url: String, permissionId: String): Permission? =
        getAll(url).firstOrNull { it.id == permissionId }

    /**
     * Empty list when nothing is saved for the URL.
     */
    fun getAll(url: String): List<Permission> =
        localRepository.get(PERMISSIONS_KEY + url)?.let { adapter.fromJson(it) } ?: emptyList()

    companion object {
        const val PERMISSIONS_KEY = "permissions_"
    }
}
