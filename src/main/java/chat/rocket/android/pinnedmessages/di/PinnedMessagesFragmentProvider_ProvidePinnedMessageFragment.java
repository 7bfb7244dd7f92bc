/*
 * Registers a per-fragment subcomponent that injects PinnedMessagesFragment using the bindings of
 * PinnedMessagesFragmentModule.
 */
package chat.rocket.android.pinnedmessages.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;
import digital.iph.colmena.chat.rocket.android.pinnedmessages.ui.PinnedMessagesFragment;

@Module(subcomponents = PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.class)
public abstract class PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment {
    private PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment() {}

    /**
     * Adds the subcomponent builder to the injector factory map under the PinnedMessagesFragment
     * key. Injecting that fragment class looks up this entry and builds a subcomponent from it.
     */
    @Binds
    @IntoMap
    @FragmentKey(PinnedMessagesFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PinnedMessagesFragmentSubcomponent.Builder builder);

    /**
     * Bindings scoped with PerFragment keep one instance per subcomponent, and AndroidInjector
     * creates a new subcomponent for each fragment it injects.
     */
    @PerFragment
    @Subcomponent(modules = {PinnedMessagesFragmentModule.class})
    public interface PinnedMessagesFragmentSubcomponent extends AndroidInjector<PinnedMessagesFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PinnedMessagesFragment> {}
    }
}
