/*
 * Maps InviteUsersFragment to an injector factory in dagger.android's fragment map. Injecting that
 * fragment then builds a subcomponent from InviteUsersFragmentModule, whose @PerFragment objects
 * live as long as that subcomponent.
 */
package chat.rocket.android.inviteusers.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;
import digital.iph.colmena.chat.rocket.android.inviteusers.ui.InviteUsersFragment;

@dagger.Module(
    subcomponents = {
        InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent.class
    }
)
public abstract class InviteUsersFragmentProvider_ProvideInviteUsersFragment {
  private InviteUsersFragmentProvider_ProvideInviteUsersFragment() {
  }

  // Dagger rejects duplicate map keys, so InviteUsersFragment.class may be bound only once.
  @Binds
  @IntoMap
  @FragmentKey(InviteUsersFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      InviteUsersFragmentSubcomponent.Builder builder);

  @Subcomponent(
      modules = {
          InviteUsersFragmentModule.class
      }
  )
  @PerFragment
  public interface InviteUsersFragmentSubcomponent extends
      AndroidInjector<InviteUsersFragment> {

    // The builder is seeded with the InviteUsersFragment instance, making it available to
    // InviteUsersFragmentModule.
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InviteUsersFragment> {
    }
  }
}
