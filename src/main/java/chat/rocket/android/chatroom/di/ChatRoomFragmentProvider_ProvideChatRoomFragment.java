/*
 * Wires ChatRoomFragment into dagger.android member injection. The module declares a subcomponent
 * built with ChatRoomFragmentModule and binds its builder into a map keyed by
 * ChatRoomFragment.class. Injecting a ChatRoomFragment therefore looks up this builder and creates
 * a fresh subcomponent for that fragment.
 */
package chat.rocket.android.chatroom.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment;
import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;

@dagger.Module(
    subcomponents = ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.class
)
public abstract class ChatRoomFragmentProvider_ProvideChatRoomFragment {
  /**
   * The private constructor stops instantiation, since the class holds only annotations and
   * abstract bindings.
   */
  private ChatRoomFragmentProvider_ProvideChatRoomFragment() {
  }

  @Binds
  @IntoMap
  @FragmentKey(ChatRoomFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ChatRoomFragmentSubcomponent.Builder builder);

  @PerFragment
  @Subcomponent(
      modules = ChatRoomFragmentModule.class
  )
  public interface ChatRoomFragmentSubcomponent extends AndroidInjector<ChatRoomFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatRoomFragment> {
    }
  }
}
