/*
 * Fills the presenter and analyticsManager fields of a UserDetailsFragment for Dagger.
 * injectMembers pulls one value from each of the two providers and hands it to a static helper
 * that just assigns the field, with presenter set before analyticsManager.
 */
package digital.iph.colmena.chat.rocket.android.userdetails.ui;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.userdetails.presentation.UserDetailsPresenter;

import javax.inject.Provider;

public final class UserDetailsFragment_MembersInjector implements MembersInjector<UserDetailsFragment> {
  private final Provider<UserDetailsPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public UserDetailsFragment_MembersInjector(Provider<UserDetailsPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<UserDetailsFragment> create(
      Provider<UserDetailsPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new UserDetailsFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(UserDetailsFragment instance) {
    // The order shows only when a provider fails: if analyticsManagerProvider throws, presenter
    // has already been assigned.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * The static setters can be called on their own, for example to place a test double into the
   * fragment without a provider.
   */
  public static void injectPresenter(UserDetailsFragment instance,
      UserDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsManager(UserDetailsFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
