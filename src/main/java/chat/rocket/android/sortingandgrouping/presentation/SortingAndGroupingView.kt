package chat.rocket.android.sortingandgrouping.presentation

import chat.rocket.android.server.domain.SortingAndGrouping

interface SortingAndGroupingView {

    /** Shows the order currently chosen for the room list. */
    fun showSortingAndGroupingPreferences(sortingAndGrouping: SortingAndGrouping)
}
