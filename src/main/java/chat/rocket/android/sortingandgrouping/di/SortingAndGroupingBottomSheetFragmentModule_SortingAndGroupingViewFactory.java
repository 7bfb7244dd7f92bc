/*
 * Produces a SortingAndGroupingView by asking a SortingAndGroupingBottomSheetFragmentModule to
 * derive it from the bottom sheet fragment. On get(), the factory resolves the fragment from its
 * provider, calls the module's sortingAndGroupingView method through proxySortingAndGroupingView,
 * and rejects a null result. The module is held directly rather than through a provider, so every
 * get() uses the same module object.
 */
package chat.rocket.android.sortingandgrouping.di;

import chat.rocket.android.sortingandgrouping.presentation.SortingAndGroupingView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui.SortingAndGroupingBottomSheetFragment;

import javax.inject.Provider;

public final class SortingAndGroupingBottomSheetFragmentModule_SortingAndGroupingViewFactory implements Factory<SortingAndGroupingView> {
  private final SortingAndGroupingBottomSheetFragmentModule module;

  private final Provider<SortingAndGroupingBottomSheetFragment> fragProvider;

  public SortingAndGroupingBottomSheetFragmentModule_SortingAndGroupingViewFactory(
      SortingAndGroupingBottomSheetFragmentModule module,
      Provider<SortingAndGroupingBottomSheetFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public SortingAndGroupingView get() {
    return provideInstance(module, fragProvider);
  }

  public static SortingAndGroupingView provideInstance(
      SortingAndGroupingBottomSheetFragmentModule module,
      Provider<SortingAndGroupingBottomSheetFragment> fragProvider) {
    // The fragment is looked up on every call, so the view follows whatever fragment the provider
    // yields at that moment.
    return proxySortingAndGroupingView(module, fragProvider.get());
  }

  public static SortingAndGroupingBottomSheetFragmentModule_SortingAndGroupingViewFactory create(
      SortingAndGroupingBottomSheetFragmentModule module,
      Provider<SortingAndGroupingBottomSheetFragment> fragProvider) {
    return new SortingAndGroupingBottomSheetFragmentModule_SortingAndGroupingViewFactory(module, fragProvider);
  }

  public static SortingAndGroupingView proxySortingAndGroupingView(
      SortingAndGroupingBottomSheetFragmentModule instance,
      SortingAndGroupingBottomSheetFragment frag) {
    // If the module returns null, this throws a NullPointerException with the given message rather
    // than handing null to the injection site.
    return Preconditions.checkNotNull(instance.sortingAndGroupingView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
