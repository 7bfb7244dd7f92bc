/*
 * Injects a SortingAndGroupingPresenter into a SortingAndGroupingBottomSheetFragment's presenter
 * field for Dagger, taking a value from the provider each time injectMembers runs.
 */
package digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui;

import chat.rocket.android.sortingandgrouping.presentation.SortingAndGroupingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SortingAndGroupingBottomSheetFragment_MembersInjector implements MembersInjector<SortingAndGroupingBottomSheetFragment> {
  private final Provider<SortingAndGroupingPresenter> presenterProvider;

  public SortingAndGroupingBottomSheetFragment_MembersInjector(
      Provider<SortingAndGroupingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SortingAndGroupingBottomSheetFragment> create(
      Provider<SortingAndGroupingPresenter> presenterProvider) {
    return new SortingAndGroupingBottomSheetFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SortingAndGroupingBottomSheetFragment instance) {
    // The provider is read on every call, so each injection gets whatever instance the binding
    // yields at that moment, and scoping is decided by the provider, not here.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SortingAndGroupingBottomSheetFragment instance,
      SortingAndGroupingPresenter presenter) {
    instance.presenter = presenter;
  }
}
