/*
 * Registers a per-fragment subcomponent that injects MentionsFragment using the bindings of
 * MentionsFragmentModule.
 */
package chat.rocket.android.mentions.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;
import digital.iph.colmena.chat.rocket.android.mentions.ui.MentionsFragment;

@Module(subcomponents = MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent.class)
public abstract class MentionsFragmentProvider_ProvideMentionsFragment {
    private MentionsFragmentProvider_ProvideMentionsFragment() {}

    /**
     * Places the subcomponent builder into the injector factory map under the MentionsFragment
     * key. Injecting that fragment class then creates a subcomponent through this builder.
     */
    @Binds
    @IntoMap
    @FragmentKey(MentionsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MentionsFragmentSubcomponent.Builder builder);

    /**
     * PerFragment bindings hold one instance per subcomponent, and a new subcomponent is built for
     * each fragment that AndroidInjector injects.
     */
    @PerFragment
    @Subcomponent(modules = {MentionsFragmentModule.class})
    public interface MentionsFragmentSubcomponent extends AndroidInjector<MentionsFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MentionsFragment> {}
    }
}
