/*
 * Registers FilesFragment with dagger.android by mapping its class to a subcomponent built from
 * FilesFragmentModule. When the fragment is injected, that subcomponent supplies its dependencies,
 * scoped @PerFragment.
 */
package chat.rocket.android.files.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;
import digital.iph.colmena.chat.rocket.android.files.ui.FilesFragment;

@dagger.Module(
    subcomponents = {
        FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent.class
    }
)
public abstract class FilesFragmentProvider_ProvideFilesFragment {
  private FilesFragmentProvider_ProvideFilesFragment() {
  }

  // A second binding keyed by FilesFragment.class would be rejected as a duplicate map key.
  @Binds
  @IntoMap
  @FragmentKey(FilesFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      FilesFragmentSubcomponent.Builder builder);

  @Subcomponent(
      modules = {
          FilesFragmentModule.class
      }
  )
  @PerFragment
  public interface FilesFragmentSubcomponent extends AndroidInjector<FilesFragment> {

    // The builder takes the FilesFragment instance as its seed before the subcomponent is built.
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FilesFragment> {
    }
  }
}
