/*
 * Binds FavoriteMessagesFragment's injector into dagger.android's fragment-injector map, keyed by
 * the fragment class. Injecting that fragment then builds a subcomponent from
 * FavoriteMessagesFragmentModule, with @PerFragment objects living as long as that subcomponent.
 */
package chat.rocket.android.favoritemessages.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;
import digital.iph.colmena.chat.rocket.android.favoritemessages.ui.FavoriteMessagesFragment;

@dagger.Module(
    subcomponents = {
        FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent.class
    }
)
public abstract class FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment {
  // The private constructor stops instantiation, since the class only declares bindings.
  private FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment() {
  }

  // Dagger rejects a duplicate map key, so only one binding may use
  // FavoriteMessagesFragment.class.
  @Binds
  @IntoMap
  @FragmentKey(FavoriteMessagesFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      FavoriteMessagesFragmentSubcomponent.Builder builder);

  @Subcomponent(
      modules = {
          FavoriteMessagesFragmentModule.class
      }
  )
  @PerFragment
  public interface FavoriteMessagesFragmentSubcomponent extends
      AndroidInjector<FavoriteMessagesFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FavoriteMessagesFragment> {
    }
  }
}
