/*
 * Stores a server's four room-list flags as separate preference booleans, keyed by prefix plus
 * server URL, and reads them back into one SortingAndGrouping; the interactor only forwards calls
 * to the repository.
 */
package chat.rocket.android.server.domain

import android.content.SharedPreferences

/** How the room list of a server is sorted and grouped. */
data class SortingAndGrouping(
    val isSortByName: Boolean,
    val isUnreadOnTop: Boolean,
    val isGroupByType: Boolean,
    val isGroupByFavorites: Boolean
)

/** The room-list order chosen for each server, in the preferences. */
class SortingAndGroupingRepository(private val preferences: SharedPreferences) {

    /**
     * All four flags go into one editor and one apply(), so they are committed together rather
     * than one at a time.
     */
    fun save(url: String, value: SortingAndGrouping) = preferences.edit()
        .putBoolean(SORT_BY_NAME + url, value.isSortByName)
        .putBoolean(UNREAD_ON_TOP + url, value.isUnreadOnTop)
        .putBoolean(GROUP_BY_TYPE + url, value.isGroupByType)
        .putBoolean(GROUP_BY_FAVORITES + url, value.isGroupByFavorites)
        .apply()

    /**
     * Any flag never saved for this URL reads false, so a new server starts with every option off.
     */
    fun get(url: String) = SortingAndGrouping(
        preferences.getBoolean(SORT_BY_NAME + url, false),
        preferences.getBoolean(UNREAD_ON_TOP + url, false),
        preferences.getBoolean(GROUP_BY_TYPE + url, false),
        preferences.getBoolean(GROUP_BY_FAVORITES + url, false)
    )

    companion object {
        private const val SORT_BY_NAME = "sort_by_name_"
        private const val UNREAD_ON_TOP = "unread_on_top_"
        private const val GROUP_BY_TYPE = "group_by_type_"
        private const val GROUP_BY_FAVORITES = "group_by_favorites_"
    }
}

class SortingAndGroupingInteractor(private val repository: SortingAndGroupingRepository) {
    fun get(url: String): SortingAndGrouping = repository.get(url)

    fun save(url: String, value: SortingAndGrouping) = repository.save(url, value)
}
