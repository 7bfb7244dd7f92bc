/*
 * Dagger binding that lets the bottom-sheet fragment itself satisfy SortingAndGroupingView, so a
 * presenter injected with the view talks back to that fragment.
 */
package chat.rocket.android.sortingandgrouping.di

import chat.rocket.android.sortingandgrouping.presentation.SortingAndGroupingView
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui.SortingAndGroupingBottomSheetFragment

@Module
class SortingAndGroupingBottomSheetFragmentModule {

    @Provides
    fun sortingAndGroupingView(frag: SortingAndGroupingBottomSheetFragment): SortingAndGroupingView = frag
}
