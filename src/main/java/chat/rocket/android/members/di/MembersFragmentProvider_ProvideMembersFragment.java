/*
 * Registers a per-fragment subcomponent that injects MembersFragment using the bindings of
 * MembersFragmentModule.
 */
package chat.rocket.android.members.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;
import digital.iph.colmena.chat.rocket.android.members.ui.MembersFragment;

@Module(subcomponents = MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.class)
public abstract class MembersFragmentProvider_ProvideMembersFragment {
    private MembersFragmentProvider_ProvideMembersFragment() {}

    /**
     * Binds the subcomponent's builder into the map of injector factories under the
     * MembersFragment key. An injection request for that fragment class then finds this builder
     * and creates a subcomponent from it.
     */
    @Binds
    @IntoMap
    @FragmentKey(MembersFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MembersFragmentSubcomponent.Builder builder);

    /**
     * Bindings scoped with PerFragment keep one instance per subcomponent, and AndroidInjector
     * builds a new subcomponent for each fragment it injects.
     */
    @PerFragment
    @Subcomponent(modules = {MembersFragmentModule.class})
    public interface MembersFragmentSubcomponent extends AndroidInjector<MembersFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MembersFragment> {}
    }
}
