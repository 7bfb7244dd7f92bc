package digital.iph.colmena.chat.rocket.android.sortingandgrouping.di

/**
 * Holder module: MainActivity's subcomponent names it as a class literal only; the fragment's
 * own subcomponent and bindings are in the generated SortingAndGroupingBottomSheetFragmentProvider_Provide* class.
 */
abstract class SortingAndGroupingBottomSheetFragmentProvider
