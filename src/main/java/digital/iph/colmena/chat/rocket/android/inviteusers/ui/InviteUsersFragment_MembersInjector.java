/*
 * Fills the presenter and analytics manager fields of an InviteUsersFragment for Dagger. create
 * stores the two providers, and injectMembers reads one value from each and assigns it through the
 * static inject methods, presenter first. The static methods also let callers set a field directly
 * with a value they already hold.
 */
package digital.iph.colmena.chat.rocket.android.inviteusers.ui;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.inviteusers.presentation.InviteUsersPresenter;

import javax.inject.Provider;

public final class InviteUsersFragment_MembersInjector implements MembersInjector<InviteUsersFragment> {
  private final Provider<InviteUsersPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public InviteUsersFragment_MembersInjector(Provider<InviteUsersPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<InviteUsersFragment> create(
      Provider<InviteUsersPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new InviteUsersFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(InviteUsersFragment instance) {
    // A fresh value is taken from each provider on every injectMembers call, so reinjecting the
    // same fragment may replace its presenter.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectPresenter(InviteUsersFragment instance,
      InviteUsersPresenter presenter) {
    // Assigns the field directly, so InviteUsersFragment.presenter cannot be private.
    instance.presenter = presenter;
  }

  public static void injectAnalyticsManager(InviteUsersFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
