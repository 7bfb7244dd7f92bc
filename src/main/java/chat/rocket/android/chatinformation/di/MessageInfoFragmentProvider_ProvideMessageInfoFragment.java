/*
 * Wires MessageInfoFragment into dagger.android member injection. The module declares a
 * subcomponent and binds that subcomponent's builder into a map keyed by
 * MessageInfoFragment.class. An injector looking up the fragment's class finds this builder and
 * creates a per-fragment subcomponent that uses MessageInfoFragmentModule.
 */
package chat.rocket.android.chatinformation.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoFragment;
import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;

@dagger.Module(
    subcomponents = MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent.class
)
public abstract class MessageInfoFragmentProvider_ProvideMessageInfoFragment {
  /**
   * The private constructor prevents instantiation, since the class only carries annotations and
   * abstract bindings.
   */
  private MessageInfoFragmentProvider_ProvideMessageInfoFragment() {
  }

  @Binds
  @IntoMap
  @FragmentKey(MessageInfoFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MessageInfoFragmentSubcomponent.Builder builder);

  @PerFragment
  @Subcomponent(
      modules = MessageInfoFragmentModule.class
  )
  public interface MessageInfoFragmentSubcomponent extends AndroidInjector<MessageInfoFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MessageInfoFragment> {
    }
  }
}
