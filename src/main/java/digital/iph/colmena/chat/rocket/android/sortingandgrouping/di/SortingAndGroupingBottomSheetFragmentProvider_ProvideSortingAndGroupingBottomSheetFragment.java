/*
 * Sets up dagger.android injection for SortingAndGroupingBottomSheetFragment. The abstract binding
 * adds the nested subcomponent's Builder to a map of injector factories keyed by the fragment
 * class. That subcomponent is scoped @PerFragment, takes its bindings from
 * SortingAndGroupingBottomSheetFragmentModule, and supplies the fragment's fields when it is
 * injected.
 */
package digital.iph.colmena.chat.rocket.android.sortingandgrouping.di;

import androidx.fragment.app.Fragment;

import chat.rocket.android.sortingandgrouping.di.SortingAndGroupingBottomSheetFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui.SortingAndGroupingBottomSheetFragment;

/**
 * <p> This module binds the builder of SortingAndGroupingBottomSheetFragmentSubcomponent
 * as the injector factory used whenever a {@link SortingAndGroupingBottomSheetFragment}
 * instance needs to be injected.
 */
@dagger.Module(subcomponents = SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment.SortingAndGroupingBottomSheetFragmentSubcomponent.class)
public abstract class SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment {
  /**
   * The private constructor stops the class from being instantiated, since it only carries binding
   * declarations.
   */
  private SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment() {
  }

  /**
   * A second map entry under the same fragment key would make Dagger's graph fail to build.
   */
  @Binds
  @IntoMap
  @FragmentKey(SortingAndGroupingBottomSheetFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(SortingAndGroupingBottomSheetFragmentSubcomponent.Builder builder);

  @PerFragment
  @Subcomponent(modules = {
      SortingAndGroupingBottomSheetFragmentModule.class
  })
  public interface SortingAndGroupingBottomSheetFragmentSubcomponent extends
      AndroidInjector<SortingAndGroupingBottomSheetFragment> {
    // The empty body is enough because build and seedInstance are inherited from
    // AndroidInjector.Builder.
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SortingAndGroupingBottomSheetFragment> {
    }
  }
}
