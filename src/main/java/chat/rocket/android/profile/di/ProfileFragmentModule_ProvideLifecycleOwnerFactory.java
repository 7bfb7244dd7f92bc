/*
 * Hands out the LifecycleOwner for a ProfileFragment by passing the fragment from fragProvider
 * into ProfileFragmentModule.provideLifecycleOwner. Each get() fetches the fragment again and goes
 * through provideInstance and then proxyProvideLifecycleOwner, which turns a null from the module
 * into an immediate failure.
 */
package chat.rocket.android.profile.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.profile.ui.ProfileFragment;

import javax.inject.Provider;

public final class ProfileFragmentModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final ProfileFragmentModule module;

  private final Provider<ProfileFragment> fragProvider;

  public ProfileFragmentModule_ProvideLifecycleOwnerFactory(ProfileFragmentModule module,
      Provider<ProfileFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideInstance(module, fragProvider);
  }

  public static LifecycleOwner provideInstance(ProfileFragmentModule module,
      Provider<ProfileFragment> fragProvider) {
    // The fragment is pulled from the provider only at this point. It must therefore be available
    // when the LifecycleOwner is requested, not when the factory is built.
    return proxyProvideLifecycleOwner(module, fragProvider.get());
  }

  public static ProfileFragmentModule_ProvideLifecycleOwnerFactory create(
      ProfileFragmentModule module, Provider<ProfileFragment> fragProvider) {
    return new ProfileFragmentModule_ProvideLifecycleOwnerFactory(module, fragProvider);
  }

  public static LifecycleOwner proxyProvideLifecycleOwner(ProfileFragmentModule instance,
      ProfileFragment frag) {
    // A null owner from the module raises a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
