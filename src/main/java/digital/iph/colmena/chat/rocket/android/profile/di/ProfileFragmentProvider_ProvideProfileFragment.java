/*
 * Tells the Android injection support how to build an injector for ProfileFragment. The nested
 * subcomponent is the injector: it is scoped per fragment and configured by ProfileFragmentModule.
 * Its builder is bound into the map of fragment injector factories under the ProfileFragment class
 * key, so a lookup by that class reaches this builder.
 */
package digital.iph.colmena.chat.rocket.android.profile.di;

import androidx.fragment.app.Fragment;

import chat.rocket.android.profile.di.ProfileFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;
import digital.iph.colmena.chat.rocket.android.profile.ui.ProfileFragment;

/**
 * Module which binds the injector factory of the subcomponent
 * that injects {@link ProfileFragment}
 */
@dagger.Module(
    subcomponents = ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.class
)
public abstract class ProfileFragmentProvider_ProvideProfileFragment {

    @PerFragment
    @Subcomponent(modules = {ProfileFragmentModule.class})
    public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
        // Adds nothing to AndroidInjector.Builder, so the fragment instance is the only seed value
        // the subcomponent receives.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {

        }
    }

    /**
     * The class is never instantiated and only carries the abstract binding and the subcomponent
     * declaration.
     */
    private ProfileFragmentProvider_ProvideProfileFragment() {}

    @Binds
    @IntoMap
    @FragmentKey(ProfileFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            ProfileFragmentSubcomponent.Builder builder);
}
