/*
 * Fills the presenter and analyticsManager fields of an existing PinnedMessagesFragment from two
 * providers. injectMembers draws a value from each provider at call time and assigns it through
 * the static setters, the presenter before the analytics manager. The setters stay public and
 * static so that a component can inject values it already holds.
 */
package digital.iph.colmena.chat.rocket.android.pinnedmessages.ui;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.pinnedmessages.presentation.PinnedMessagesPresenter;

import javax.inject.Provider;

public final class PinnedMessagesFragment_MembersInjector implements MembersInjector<PinnedMessagesFragment> {
  private final Provider<PinnedMessagesPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PinnedMessagesFragment_MembersInjector(
      Provider<PinnedMessagesPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<PinnedMessagesFragment> create(
      Provider<PinnedMessagesPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PinnedMessagesFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(PinnedMessagesFragment instance) {
    // Both values are fetched at the moment of injection, so the fields stay unset until this
    // runs.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectPresenter(PinnedMessagesFragment instance,
      PinnedMessagesPresenter presenter) {
    // A direct assignment that needs field access to the fragment's presenter; a null presenter is
    // stored without a check.
    instance.presenter = presenter;
  }

  public static void injectAnalyticsManager(PinnedMessagesFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
