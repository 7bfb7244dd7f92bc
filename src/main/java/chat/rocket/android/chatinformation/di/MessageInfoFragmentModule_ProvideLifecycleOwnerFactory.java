/*
 * Supplies the LifecycleOwner for a MessageInfoFragment by delegating to
 * MessageInfoFragmentModule.provideLifecycleOwner. get() fetches the fragment from fragProvider
 * each time. It then passes the fragment and the stored module to proxyProvideLifecycleOwner,
 * which rejects a null result.
 */
package chat.rocket.android.chatinformation.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoFragment;

import javax.inject.Provider;

public final class MessageInfoFragmentModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final MessageInfoFragmentModule module;

  private final Provider<MessageInfoFragment> fragProvider;

  public MessageInfoFragmentModule_ProvideLifecycleOwnerFactory(
      MessageInfoFragmentModule module, Provider<MessageInfoFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideInstance(module, fragProvider);
  }

  public static LifecycleOwner provideInstance(MessageInfoFragmentModule module,
      Provider<MessageInfoFragment> fragProvider) {
    // The fragment is resolved at call time rather than at construction, so the factory can be
    // created before the fragment exists.
    return proxyProvideLifecycleOwner(module, fragProvider.get());
  }

  public static MessageInfoFragmentModule_ProvideLifecycleOwnerFactory create(
      MessageInfoFragmentModule module, Provider<MessageInfoFragment> fragProvider) {
    return new MessageInfoFragmentModule_ProvideLifecycleOwnerFactory(module, fragProvider);
  }

  public static LifecycleOwner proxyProvideLifecycleOwner(MessageInfoFragmentModule instance,
      MessageInfoFragment fragment) {
    // A null return from the module becomes a NullPointerException with this message instead of a
    // null owner reaching injected code.
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
