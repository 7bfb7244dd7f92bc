/*
 * Fills the presenter and analyticsManager fields of a CreateChannelFragment with values from the
 * two providers stored at construction. injectMembers resolves the presenter first and the
 * analytics manager second, and hands each to its static setter. Callers that already hold the
 * values can call those setters directly, without creating an injector. The setters write the
 * fields directly, so those fields must not be private on the fragment.
 */
package digital.iph.colmena.chat.rocket.android.createchannel.ui;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.createchannel.presentation.CreateChannelPresenter;

import javax.inject.Provider;

public final class CreateChannelFragment_MembersInjector implements MembersInjector<CreateChannelFragment> {
  private final Provider<CreateChannelPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CreateChannelFragment_MembersInjector(Provider<CreateChannelPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<CreateChannelFragment> create(
      Provider<CreateChannelPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CreateChannelFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(CreateChannelFragment instance) {
    // Each provider's get() is called once per injectMembers call, so whether two fragments share
    // a presenter depends on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectPresenter(CreateChannelFragment instance,
      CreateChannelPresenter presenter) {
    // The value is stored as given, with no null check, and any earlier value is overwritten.
    instance.presenter = presenter;
  }

  public static void injectAnalyticsManager(CreateChannelFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
