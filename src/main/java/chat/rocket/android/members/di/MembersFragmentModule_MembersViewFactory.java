/*
 * Supplies the MembersView for injection by asking MembersFragmentModule to build one from the
 * MembersFragment that fragProvider yields. Both get and provideInstance fetch the fragment on
 * every call and pass it to proxyMembersView, which calls the module and rejects a null result.
 */
package chat.rocket.android.members.di;

import chat.rocket.android.members.presentation.MembersView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.members.ui.MembersFragment;

import javax.inject.Provider;

public final class MembersFragmentModule_MembersViewFactory implements Factory<MembersView> {
  private final MembersFragmentModule module;

  private final Provider<MembersFragment> fragProvider;

  public MembersFragmentModule_MembersViewFactory(MembersFragmentModule module,
      Provider<MembersFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public MembersView get() {
    return provideInstance(module, fragProvider);
  }

  public static MembersView provideInstance(MembersFragmentModule module,
      Provider<MembersFragment> fragProvider) {
    // The fragment is resolved at request time, not when the factory is created, so the provider
    // must be able to return a fragment by the time a view is requested.
    return proxyMembersView(module, fragProvider.get());
  }

  public static MembersFragmentModule_MembersViewFactory create(MembersFragmentModule module,
      Provider<MembersFragment> fragProvider) {
    return new MembersFragmentModule_MembersViewFactory(module, fragProvider);
  }

  public static MembersView proxyMembersView(MembersFragmentModule instance,
      MembersFragment frag) {
    // checkNotNull throws a NullPointerException with this message if membersView returns null, so
    // callers never receive a null view.
    return Preconditions.checkNotNull(instance.membersView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
