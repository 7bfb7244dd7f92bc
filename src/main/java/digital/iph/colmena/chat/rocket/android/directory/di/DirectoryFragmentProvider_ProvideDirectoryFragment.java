/*
 * Registers how DirectoryFragment instances get their dependencies: the module declares a
 * fragment-scoped subcomponent built from DirectoryFragmentModule. It binds that subcomponent's
 * builder into a multibound map keyed by the fragment class, so the fragment injector can look up
 * the builder by class and use it to inject a DirectoryFragment.
 */
package digital.iph.colmena.chat.rocket.android.directory.di;

import androidx.fragment.app.Fragment;

import chat.rocket.android.directory.di.DirectoryFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;
import digital.iph.colmena.chat.rocket.android.directory.ui.DirectoryFragment;

/**
 * This module is responsible for creating subcomponent and link it's injector to the related
 * fragment.
 */
@dagger.Module(
    subcomponents = {
      DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent.class
    }
)
public abstract class DirectoryFragmentProvider_ProvideDirectoryFragment {

    // Bindings marked PerFragment are shared within one instance of this subcomponent.
    @PerFragment
    @Subcomponent(modules = {DirectoryFragmentModule.class})
    public interface DirectoryFragmentSubcomponent
        extends AndroidInjector<DirectoryFragment> {

        // This builder is what the map entry below exposes as an AndroidInjector.Factory; its
        // inherited create method takes the fragment instance.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DirectoryFragment> {}
    }

    // The private constructor keeps this abstract class from being instantiated, since it only
    // carries binding declarations.
    private DirectoryFragmentProvider_ProvideDirectoryFragment() {}

    // The key is the fragment class, so each fragment type needs its own entry, and a second entry
    // keyed by DirectoryFragment would be a map-binding conflict.
    @Binds
    @IntoMap
    @FragmentKey(DirectoryFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
        DirectoryFragmentSubcomponent.Builder builder);
}
