/*
 * Supplies the MentionsView for injection by asking MentionsFragmentModule to build it from the
 * MentionsFragment that fragProvider returns. Requests flow from get to provideInstance to
 * proxyProvideMentionsView, which calls the module's provideMentionsView and rejects a null
 * result.
 */
package chat.rocket.android.mentions.di;

import chat.rocket.android.mentions.presentention.MentionsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.mentions.ui.MentionsFragment;

import javax.inject.Provider;

public final class MentionsFragmentModule_ProvideMentionsViewFactory implements Factory<MentionsView> {
  private final MentionsFragmentModule module;

  private final Provider<MentionsFragment> fragProvider;

  public MentionsFragmentModule_ProvideMentionsViewFactory(MentionsFragmentModule module,
      Provider<MentionsFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public MentionsView get() {
    return provideInstance(module, fragProvider);
  }

  public static MentionsView provideInstance(MentionsFragmentModule module,
      Provider<MentionsFragment> fragProvider) {
    // fragProvider.get runs on every request, so the fragment is looked up anew before each view
    // is built.
    return proxyProvideMentionsView(module, fragProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a new factory each time.
   */
  public static MentionsFragmentModule_ProvideMentionsViewFactory create(
      MentionsFragmentModule module, Provider<MentionsFragment> fragProvider) {
    return new MentionsFragmentModule_ProvideMentionsViewFactory(module, fragProvider);
  }

  public static MentionsView proxyProvideMentionsView(MentionsFragmentModule instance,
      MentionsFragment frag) {
    // checkNotNull throws a NullPointerException with this message when provideMentionsView
    // returns null, so a null view never reaches the caller.
    return Preconditions.checkNotNull(instance.provideMentionsView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
