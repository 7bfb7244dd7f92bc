/*
 * Supplies the InviteUsersView by resolving the current InviteUsersFragment and passing it to
 * InviteUsersFragmentModule.inviteUsersView. A null result is turned into an exception, so
 * whatever depends on the view is never handed null.
 */
package chat.rocket.android.inviteusers.di;

import chat.rocket.android.inviteusers.presentation.InviteUsersView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.inviteusers.ui.InviteUsersFragment;

import javax.inject.Provider;

public final class InviteUsersFragmentModule_InviteUsersViewFactory implements Factory<InviteUsersView> {
  private final InviteUsersFragmentModule module;

  private final Provider<InviteUsersFragment> fragProvider;

  public InviteUsersFragmentModule_InviteUsersViewFactory(InviteUsersFragmentModule module,
      Provider<InviteUsersFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public InviteUsersView get() {
    return provideInstance(module, fragProvider);
  }

  public static InviteUsersView provideInstance(InviteUsersFragmentModule module,
      Provider<InviteUsersFragment> fragProvider) {
    // The fragment is fetched at call time, so each call can see a different fragment if the
    // provider returns one.
    return proxyInviteUsersView(module, fragProvider.get());
  }

  public static InviteUsersFragmentModule_InviteUsersViewFactory create(
      InviteUsersFragmentModule module, Provider<InviteUsersFragment> fragProvider) {
    return new InviteUsersFragmentModule_InviteUsersViewFactory(module, fragProvider);
  }

  public static InviteUsersView proxyInviteUsersView(InviteUsersFragmentModule instance,
      InviteUsersFragment frag) {
    // Throws a NullPointerException with this message when the module's inviteUsersView returns
    // null.
    return Preconditions.checkNotNull(instance.inviteUsersView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
