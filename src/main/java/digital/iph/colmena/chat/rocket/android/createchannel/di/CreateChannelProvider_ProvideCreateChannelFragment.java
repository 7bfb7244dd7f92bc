/*
 * Registers CreateChannelFragment with dagger.android. A per-fragment subcomponent that installs
 * CreateChannelModule is declared, and its builder is bound into the map of injector factories
 * keyed by fragment class, so an injection request for that fragment class finds this builder.
 */
package digital.iph.colmena.chat.rocket.android.createchannel.di;

import androidx.fragment.app.Fragment;

import chat.rocket.android.createchannel.di.CreateChannelModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.createchannel.ui.CreateChannelFragment;
import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;

@dagger.Module(
  subcomponents = CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent.class
)
public abstract class CreateChannelProvider_ProvideCreateChannelFragment {
  /**
   * The module declares only abstract bindings, so a private constructor keeps it from being
   * instantiated.
   */
  private CreateChannelProvider_ProvideCreateChannelFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(CreateChannelFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(CreateChannelFragmentSubcomponent.Builder builder);

  @Subcomponent(
    modules = CreateChannelModule.class
  )
  @PerFragment
  public interface CreateChannelFragmentSubcomponent extends AndroidInjector<CreateChannelFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreateChannelFragment> {}
  }
}
