/*
 * Registers ChatRoomsFragment with dagger.android. It declares a per-fragment subcomponent built
 * from ChatRoomsFragmentModule and binds that subcomponent's builder into the map of fragment
 * injector factories under ChatRoomsFragment.class. When such a fragment is injected, its builder
 * is looked up by class, seeded with the fragment instance, and the resulting subcomponent fills
 * the fragment's injected fields.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment;
import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;

@dagger.Module(subcomponents = ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.class)
public abstract class ChatRoomsFragmentProvider_ProvideChatRoomsFragment {

  @PerFragment
  @Subcomponent(modules = {
      ChatRoomsFragmentModule.class
  })
  public interface ChatRoomsFragmentSubcomponent extends AndroidInjector<ChatRoomsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatRoomsFragment> {

    }
  }

  /**
   * The private constructor keeps this holder of Dagger declarations from being instantiated.
   */
  private ChatRoomsFragmentProvider_ProvideChatRoomsFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ChatRoomsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ChatRoomsFragmentSubcomponent.Builder builder);
}
