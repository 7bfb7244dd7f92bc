package chat.rocket.android.server.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Written by hand in the shape of the generated factories. Not memoized: every get() builds a new
 * interactor over the repository the provider hands out.
 */
public final class AnalyticsTrackingInteractor_Factory implements Factory<AnalyticsTrackingInteractor> {
  private final Provider<AnalyticsTrackingRepository> repositoryProvider;

  public AnalyticsTrackingInteractor_Factory(Provider<AnalyticsTrackingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AnalyticsTrackingInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static AnalyticsTrackingInteractor provideInstance(
      Provider<AnalyticsTrackingRepository> repositoryProvider) {
    return new AnalyticsTrackingInteractor(repositoryProvider.get());
  }

  public static AnalyticsTrackingInteractor_Factory create(
      Provider<AnalyticsTrackingRepository> repositoryProvider) {
    return new AnalyticsTrackingInteractor_Factory(repositoryProvider);
  }

  public static AnalyticsTrackingInteractor newAnalyticsTrackingInteractor(
      AnalyticsTrackingRepository repository) {
    return new AnalyticsTrackingInteractor(repository);
  }
}
