/*
 * Fills a ProfileFragment's presenter and analyticsManager fields after the fragment exists,
 * instead of through its constructor. On each call, injectMembers asks each of the two providers
 * for one value and passes it to the matching static setter. Each setter writes its field
 * directly, and the setters can also be called on their own with objects already in hand.
 */
package digital.iph.colmena.chat.rocket.android.profile.ui;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.profile.presentation.ProfilePresenter;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfilePresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ProfileFragment_MembersInjector(Provider<ProfilePresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfilePresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ProfileFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // The presenter is set before the analytics manager, and both fields stay unset on the
    // fragment until this method has run.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectPresenter(ProfileFragment instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsManager(ProfileFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
