/*
 * Supplies a LifecycleOwner by passing the ChatRoomsFragment from fragProvider to
 * ChatRoomsFragmentModule.provideLifecycleOwner. get leads to provideInstance, which resolves the
 * fragment, and then to proxyProvideLifecycleOwner, where the module is called and null is
 * rejected.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment;

import javax.inject.Provider;

public final class ChatRoomsFragmentModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final ChatRoomsFragmentModule module;

  private final Provider<ChatRoomsFragment> fragProvider;

  public ChatRoomsFragmentModule_ProvideLifecycleOwnerFactory(
      ChatRoomsFragmentModule module, Provider<ChatRoomsFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideInstance(module, fragProvider);
  }

  public static LifecycleOwner provideInstance(
      ChatRoomsFragmentModule module, Provider<ChatRoomsFragment> fragProvider) {
    // The fragment is fetched on every call and no owner is cached, so each get asks the module
    // again.
    return proxyProvideLifecycleOwner(module, fragProvider.get());
  }

  public static ChatRoomsFragmentModule_ProvideLifecycleOwnerFactory create(
      ChatRoomsFragmentModule module, Provider<ChatRoomsFragment> fragProvider) {
    return new ChatRoomsFragmentModule_ProvideLifecycleOwnerFactory(module, fragProvider);
  }

  public static LifecycleOwner proxyProvideLifecycleOwner(
      ChatRoomsFragmentModule module, ChatRoomsFragment frag) {
    // A null owner makes checkNotNull throw a NullPointerException with this message instead of
    // returning null.
    return Preconditions.checkNotNull(
        module.provideLifecycleOwner(frag),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
