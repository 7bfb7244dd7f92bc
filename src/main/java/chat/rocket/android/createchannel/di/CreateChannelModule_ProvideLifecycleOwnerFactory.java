/*
 * Yields the LifecycleOwner for channel creation by giving the CreateChannelFragment from its
 * provider to CreateChannelModule.provideLifecycleOwner. get delegates to the static
 * provideInstance, which resolves the fragment and then calls proxyProvideLifecycleOwner; nothing
 * is stored between calls.
 */
package chat.rocket.android.createchannel.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.createchannel.ui.CreateChannelFragment;

import javax.inject.Provider;

public final class CreateChannelModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final CreateChannelModule module;

  private final Provider<CreateChannelFragment> fragmentProvider;

  public CreateChannelModule_ProvideLifecycleOwnerFactory(CreateChannelModule module,
      Provider<CreateChannelFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideInstance(module, fragmentProvider);
  }

  public static LifecycleOwner provideInstance(CreateChannelModule module,
      Provider<CreateChannelFragment> fragmentProvider) {
    return proxyProvideLifecycleOwner(module, fragmentProvider.get());
  }

  public static CreateChannelModule_ProvideLifecycleOwnerFactory create(
      CreateChannelModule module, Provider<CreateChannelFragment> fragmentProvider) {
    return new CreateChannelModule_ProvideLifecycleOwnerFactory(module, fragmentProvider);
  }

  /**
   * A null from the module's method raises a NullPointerException with the given message here, so
   * a missing owner fails when it is requested rather than at a later use.
   */
  public static LifecycleOwner proxyProvideLifecycleOwner(CreateChannelModule instance,
      CreateChannelFragment fragment) {
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
