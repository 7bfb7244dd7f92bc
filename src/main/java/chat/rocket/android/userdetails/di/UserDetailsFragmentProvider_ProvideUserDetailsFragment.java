/*
 * Declares how UserDetailsFragment instances get injected. A @PerFragment subcomponent using
 * UserDetailsFragmentModule is declared, and its Builder is bound into the map of fragment
 * injector factories under the UserDetailsFragment class key. A lookup by that class then finds
 * this builder.
 */
package chat.rocket.android.userdetails.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;
import digital.iph.colmena.chat.rocket.android.userdetails.ui.UserDetailsFragment;

@dagger.Module(subcomponents = UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent.class)
public abstract class UserDetailsFragmentProvider_ProvideUserDetailsFragment {
  /**
   * The private constructor keeps the class from being instantiated; it only holds binding
   * declarations.
   */
  private UserDetailsFragmentProvider_ProvideUserDetailsFragment() {
  }

  @Binds
  @IntoMap
  @FragmentKey(UserDetailsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      UserDetailsFragmentSubcomponent.Builder builder);

  @PerFragment
  @Subcomponent(modules = UserDetailsFragmentModule.class)
  public interface UserDetailsFragmentSubcomponent extends AndroidInjector<UserDetailsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UserDetailsFragment> { }
  }
}
