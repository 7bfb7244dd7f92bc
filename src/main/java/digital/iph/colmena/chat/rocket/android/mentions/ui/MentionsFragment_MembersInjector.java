/*
 * Fills the presenter and analyticsManager fields of an existing MentionsFragment from two
 * providers. injectMembers asks each provider for one value per call and writes it through the
 * static setters, the presenter first and then the analytics manager. A component that already
 * holds both values can call the static setters directly and skip the providers.
 */
package digital.iph.colmena.chat.rocket.android.mentions.ui;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.mentions.presentention.MentionsPresenter;

import javax.inject.Provider;

public final class MentionsFragment_MembersInjector implements MembersInjector<MentionsFragment> {
  /**
   * Asked once per injectMembers call, so whether two fragments share a presenter depends only on
   * how this provider is scoped.
   */
  private final Provider<MentionsPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public MentionsFragment_MembersInjector(
      Provider<MentionsPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MentionsFragment> create(
      Provider<MentionsPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MentionsFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MentionsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectPresenter(MentionsFragment instance, MentionsPresenter presenter) {
    // A plain field write, so the fragment field cannot be private, and a null argument is stored
    // as it is.
    instance.presenter = presenter;
  }

  public static void injectAnalyticsManager(MentionsFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
