/*
 * Supplies the FavoriteMessagesView by asking FavoriteMessagesFragmentModule to turn the current
 * FavoriteMessagesFragment into a view. get() resolves the fragment through its provider, hands it
 * to the module and rejects a null result, so anything that receives the view never sees null.
 */
package chat.rocket.android.favoritemessages.di;

import chat.rocket.android.favoritemessages.presentation.FavoriteMessagesView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.favoritemessages.ui.FavoriteMessagesFragment;

import javax.inject.Provider;

public final class FavoriteMessagesFragmentModule_ProvideFavoriteMessagesViewFactory implements Factory<FavoriteMessagesView> {
  private final FavoriteMessagesFragmentModule module;

  private final Provider<FavoriteMessagesFragment> fragProvider;

  public FavoriteMessagesFragmentModule_ProvideFavoriteMessagesViewFactory(
      FavoriteMessagesFragmentModule module, Provider<FavoriteMessagesFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public FavoriteMessagesView get() {
    return provideInstance(module, fragProvider);
  }

  public static FavoriteMessagesView provideInstance(
      FavoriteMessagesFragmentModule module, Provider<FavoriteMessagesFragment> fragProvider) {
    // The fragment is fetched at call time, so the view is built from whichever fragment the
    // provider yields at that moment.
    return proxyProvideFavoriteMessagesView(module, fragProvider.get());
  }

  public static FavoriteMessagesFragmentModule_ProvideFavoriteMessagesViewFactory create(
      FavoriteMessagesFragmentModule module, Provider<FavoriteMessagesFragment> fragProvider) {
    return new FavoriteMessagesFragmentModule_ProvideFavoriteMessagesViewFactory(module, fragProvider);
  }

  public static FavoriteMessagesView proxyProvideFavoriteMessagesView(
      FavoriteMessagesFragmentModule instance, FavoriteMessagesFragment frag) {
    // checkNotNull throws a NullPointerException carrying this message if the module's method
    // returns null.
    return Preconditions.checkNotNull(instance.provideFavoriteMessagesView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
