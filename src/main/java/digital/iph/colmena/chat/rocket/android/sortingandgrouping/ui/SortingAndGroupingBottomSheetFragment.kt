package digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import chat.rocket.android.server.domain.SortingAndGrouping
import chat.rocket.android.sortingandgrouping.presentation.SortingAndGroupingPresenter
import chat.rocket.android.sortingandgrouping.presentation.SortingAndGroupingView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment
import javax.inject.Inject

/** A sheet over the room list where the user picks its order; each change applies at once. */
class SortingAndGroupingBottomSheetFragment : BottomSheetDialogFragment(), SortingAndGroupingView {
    @Inject
    lateinit var presenter: SortingAndGroupingPresenter

    private lateinit var sortByName: RadioButton
    private lateinit var sortByActivity: RadioButton
    private lateinit var unreadOnTop: CheckBox
    private lateinit var groupByType: CheckBox
    private lateinit var groupByFavorites: CheckBox

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_sorting_and_grouping, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sortByName = view.findViewById(R.id.radio_sort_by_name)
        sortByActivity = view.findViewById(R.id.radio_sort_by_activity)
        unreadOnTop = view.findViewById(R.id.check_unread_on_top)
        groupByType = view.findViewById(R.id.check_group_by_type)
        groupByFavorites = view.findViewById(R.id.check_group_by_favorites)
        presenter.getSortingAndGroupingPreferences()
        listOf(sortByName, sortByActivity, unreadOnTop, groupByType, groupByFavorites).forEach {
            it.setOnCheckedChangeListener { _, _ -> save() }
        }
    }

    override fun showSortingAndGroupingPreferences(sortingAndGrouping: SortingAndGrouping) {
        sortByName.isChecked = sortingAndGrouping.isSortByName
        sortByActivity.isChecked = !sortingAndGrouping.isSortByName
        unreadOnTop.isChecked = sortingAndGrouping.isUnreadOnTop
        groupByType.isChecked = sortingAndGrouping.isGroupByType
        groupByFavorites.isChecked = sortingAndGrouping.isGroupByFavorites
    }

    private fun save() {
        presenter.saveSortingAndGroupingPreferences(
            sortByName.isChecked, unreadOnTop.isChecked, groupByType.isChecked, groupByFavorites.isChecked
        )
        (activity?.supportFragmentManager?.findFragmentByTag(ChatRoomsFragment.TAG) as? ChatRoomsFragment)
            ?.updateSortingAndGrouping()
    }

    companion object {
        const val TAG = "SortingAndGroupingBottomSheetFragment"
    }
}
