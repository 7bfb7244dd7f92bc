/*
 * Supplies the LifecycleOwner for a ChatRoomFragment by delegating to
 * ChatRoomFragmentModule.provideLifecycleOwner. get() resolves the fragment from fragProvider each
 * call. It passes the fragment with the stored module to proxyProvideLifecycleOwner, which refuses
 * a null result.
 */
package chat.rocket.android.chatroom.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment;

import javax.inject.Provider;

public final class ChatRoomFragmentModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final ChatRoomFragmentModule module;

  private final Provider<ChatRoomFragment> fragProvider;

  public ChatRoomFragmentModule_ProvideLifecycleOwnerFactory(ChatRoomFragmentModule module,
      Provider<ChatRoomFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideInstance(module, fragProvider);
  }

  public static LifecycleOwner provideInstance(ChatRoomFragmentModule module,
      Provider<ChatRoomFragment> fragProvider) {
    // The fragment is pulled at call time, so this factory can exist before any fragment does.
    return proxyProvideLifecycleOwner(module, fragProvider.get());
  }

  public static ChatRoomFragmentModule_ProvideLifecycleOwnerFactory create(
      ChatRoomFragmentModule module, Provider<ChatRoomFragment> fragProvider) {
    return new ChatRoomFragmentModule_ProvideLifecycleOwnerFactory(module, fragProvider);
  }

  public static LifecycleOwner proxyProvideLifecycleOwner(ChatRoomFragmentModule instance,
      ChatRoomFragment fragment) {
    // A null owner from the module is converted into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
