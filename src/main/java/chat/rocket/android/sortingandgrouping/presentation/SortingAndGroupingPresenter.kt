/*
 * Links the sorting bottom sheet to per-server storage: currentServer, fixed at construction,
 * picks which server's flags are read and written.
 */
package chat.rocket.android.sortingandgrouping.presentation

import chat.rocket.android.server.domain.SortingAndGrouping
import chat.rocket.android.server.domain.SortingAndGroupingInteractor

/** Reads and saves how the current server's room list is sorted and grouped. */
class SortingAndGroupingPresenter(
    private val view: SortingAndGroupingView,
    private val sortingAndGroupingInteractor: SortingAndGroupingInteractor,
    private val currentServer: String
) {

    /**
     * Reads the saved flags, all false if never saved, and pushes them to the view.
     */
    fun getSortingAndGroupingPreferences() =
        view.showSortingAndGroupingPreferences(sortingAndGroupingInteractor.get(currentServer))

    /**
     * Saves without calling back to the view.
     */
    fun saveSortingAndGroupingPreferences(
        isSortByName: Boolean,
        isUnreadOnTop: Boolean,
        isGroupByType: Boolean,
        isGroupByFavorites: Boolean
    ) = sortingAndGroupingInteractor.save(
        currentServer,
        SortingAndGrouping(isSortByName, isUnreadOnTop, isGroupByType, isGroupByFavorites)
    )
}
