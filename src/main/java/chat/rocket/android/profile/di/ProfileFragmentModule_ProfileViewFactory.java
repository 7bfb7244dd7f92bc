/*
 * Supplies a ProfileView for injection by asking ProfileFragmentModule to build one from a
 * ProfileFragment. Each get() fetches the fragment from its provider and passes it, along with the
 * module, to proxyProfileView, which rejects a null result. create() and provideInstance() take
 * the same path, either as a reusable factory or as a one-off call that needs no factory instance.
 */
package chat.rocket.android.profile.di;

import chat.rocket.android.profile.presentation.ProfileView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.profile.ui.ProfileFragment;

import javax.inject.Provider;

public final class ProfileFragmentModule_ProfileViewFactory implements Factory<ProfileView> {
  private final ProfileFragmentModule module;

  private final Provider<ProfileFragment> fragProvider;

  public ProfileFragmentModule_ProfileViewFactory(ProfileFragmentModule module,
      Provider<ProfileFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public ProfileView get() {
    // Nothing is cached here, so every call goes back to the module. Any scoping has to come from
    // whatever wraps this factory.
    return provideInstance(module, fragProvider);
  }

  public static ProfileView provideInstance(ProfileFragmentModule module,
      Provider<ProfileFragment> fragProvider) {
    return proxyProfileView(module, fragProvider.get());
  }

  public static ProfileFragmentModule_ProfileViewFactory create(ProfileFragmentModule module,
      Provider<ProfileFragment> fragProvider) {
    return new ProfileFragmentModule_ProfileViewFactory(module, fragProvider);
  }

  public static ProfileView proxyProfileView(ProfileFragmentModule instance,
      ProfileFragment frag) {
    // If profileView returns null, checkNotNull throws a NullPointerException with this message.
    // Injection then fails at once instead of handing a null view onward.
    return Preconditions.checkNotNull(instance.profileView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
