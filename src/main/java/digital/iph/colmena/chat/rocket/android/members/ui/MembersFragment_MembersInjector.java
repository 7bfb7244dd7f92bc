/*
 * Sets the presenter and analyticsManager fields of an existing MembersFragment from two
 * providers, presenter first; the static inject methods let one field be set directly from a value
 * already at hand.
 */
package digital.iph.colmena.chat.rocket.android.members.ui;

import chat.rocket.android.members.presentation.MembersPresenter;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class MembersFragment_MembersInjector implements MembersInjector<MembersFragment> {
  private final Provider<MembersPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public MembersFragment_MembersInjector(Provider<MembersPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MembersFragment> create(
      Provider<MembersPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MembersFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  /**
   * Nothing is checked after assignment, so a provider that returns null leaves that field null in
   * the fragment; if the presenter provider throws, analyticsManager is left unset as well.
   */
  @Override
  public void injectMembers(MembersFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectPresenter(MembersFragment instance, MembersPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsManager(MembersFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
