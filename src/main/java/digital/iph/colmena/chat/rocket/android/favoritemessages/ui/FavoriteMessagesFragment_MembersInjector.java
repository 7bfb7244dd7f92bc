/*
 * Fills the injected fields of a FavoriteMessagesFragment. injectMembers takes one presenter and
 * one AnalyticsManager from its providers and assigns them directly to the fragment's fields,
 * presenter first. The static inject methods do the same assignment with values supplied by the
 * caller.
 */
package digital.iph.colmena.chat.rocket.android.favoritemessages.ui;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.favoritemessages.presentation.FavoriteMessagesPresenter;

import javax.inject.Provider;

public final class FavoriteMessagesFragment_MembersInjector
    implements MembersInjector<FavoriteMessagesFragment> {
  private final Provider<FavoriteMessagesPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public FavoriteMessagesFragment_MembersInjector(
      Provider<FavoriteMessagesPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<FavoriteMessagesFragment> create(
      Provider<FavoriteMessagesPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FavoriteMessagesFragment_MembersInjector(
        presenterProvider, analyticsManagerProvider);
  }

  /**
   * The providers are asked on every call, so repeated injection overwrites both fields with
   * whatever the providers return at that time.
   */
  @Override
  public void injectMembers(FavoriteMessagesFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * This writes the field directly, so the field must stay visible to this package rather than
   * private.
   */
  public static void injectPresenter(
      FavoriteMessagesFragment instance, FavoriteMessagesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsManager(
      FavoriteMessagesFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
