/*
 * Supplies the PinnedMessagesView for injection by asking PinnedMessagesFragmentModule to build it
 * from the PinnedMessagesFragment that fragProvider returns. get delegates to provideInstance,
 * which resolves the fragment and passes it to proxyProvidePinnedMessagesView. That method calls
 * the module and refuses a null result.
 */
package chat.rocket.android.pinnedmessages.di;

import chat.rocket.android.pinnedmessages.presentation.PinnedMessagesView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.pinnedmessages.ui.PinnedMessagesFragment;

import javax.inject.Provider;

public final class PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory implements Factory<PinnedMessagesView> {
  private final PinnedMessagesFragmentModule module;

  private final Provider<PinnedMessagesFragment> fragProvider;

  public PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory(
      PinnedMessagesFragmentModule module, Provider<PinnedMessagesFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public PinnedMessagesView get() {
    return provideInstance(module, fragProvider);
  }

  public static PinnedMessagesView provideInstance(PinnedMessagesFragmentModule module,
      Provider<PinnedMessagesFragment> fragProvider) {
    // The fragment is fetched on each request rather than once, so each view is built from
    // whatever fragment the provider currently yields.
    return proxyProvidePinnedMessagesView(module, fragProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a new factory on every call with the module
   * and provider it was given.
   */
  public static PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory create(
      PinnedMessagesFragmentModule module, Provider<PinnedMessagesFragment> fragProvider) {
    return new PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory(module, fragProvider);
  }

  public static PinnedMessagesView proxyProvidePinnedMessagesView(
      PinnedMessagesFragmentModule instance, PinnedMessagesFragment frag) {
    // checkNotNull throws a NullPointerException with this message if providePinnedMessagesView
    // returns null, so the caller always gets a non-null view or an exception.
    return Preconditions.checkNotNull(instance.providePinnedMessagesView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
