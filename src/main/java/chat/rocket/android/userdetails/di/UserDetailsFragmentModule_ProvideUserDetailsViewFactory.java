/*
 * Supplies a UserDetailsView to dependency injection. It resolves a UserDetailsFragment from its
 * provider and hands it to the module's provideUserDetailsView method. The same module object is
 * reused on every get(), while the fragment is looked up each time. A null view from the module
 * becomes an exception instead of being injected.
 */
package chat.rocket.android.userdetails.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.userdetails.presentation.UserDetailsView;
import digital.iph.colmena.chat.rocket.android.userdetails.ui.UserDetailsFragment;

import javax.inject.Provider;

public final class UserDetailsFragmentModule_ProvideUserDetailsViewFactory implements Factory<UserDetailsView> {
  private final UserDetailsFragmentModule module;

  private final Provider<UserDetailsFragment> fragProvider;

  public UserDetailsFragmentModule_ProvideUserDetailsViewFactory(
      UserDetailsFragmentModule module, Provider<UserDetailsFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public UserDetailsView get() {
    return provideInstance(module, fragProvider);
  }

  public static UserDetailsView provideInstance(
      UserDetailsFragmentModule module, Provider<UserDetailsFragment> fragProvider) {
    return proxyProvideUserDetailsView(module, fragProvider.get());
  }

  public static UserDetailsFragmentModule_ProvideUserDetailsViewFactory create(
      UserDetailsFragmentModule module, Provider<UserDetailsFragment> fragProvider) {
    return new UserDetailsFragmentModule_ProvideUserDetailsViewFactory(module, fragProvider);
  }

  public static UserDetailsView proxyProvideUserDetailsView(
      UserDetailsFragmentModule instance, UserDetailsFragment frag) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null. The failure therefore appears here, at provision, rather than later
    // where the view is used.
    return Preconditions.checkNotNull(instance.provideUserDetailsView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
