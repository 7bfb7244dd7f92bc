/*
 * Builds AnalyticsManager objects for Dagger by taking one value from each of four providers and
 * passing them to the AnalyticsManager constructor. A factory instance keeps the providers and
 * resolves them again on every get through provideInstance, not when the factory is created.
 * Whether each get receives new or shared dependencies depends on the providers passed in. create
 * only wraps the providers and resolves none of them. newAnalyticsManager skips providers and
 * takes four values the caller already holds.
 */
package digital.iph.colmena.chat.rocket.android.analytics;

import chat.rocket.android.analytics.Analytics;
import chat.rocket.android.server.domain.AnalyticsTrackingInteractor;
import chat.rocket.android.server.domain.GetAccountsInteractor;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;

import java.util.List;

import javax.inject.Provider;

public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  private final Provider<AnalyticsTrackingInteractor> analyticsTrackingInteractorProvider;

  private final Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider;

  private final Provider<GetAccountsInteractor> getAccountsInteractorProvider;

  /**
   * The wildcard element type means a list of any Analytics subtype can be supplied as it is.
   */
  private final Provider<List<? extends Analytics>> analyticsProvider;

  public AnalyticsManager_Factory(
      Provider<AnalyticsTrackingInteractor> analyticsTrackingInteractorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountsInteractor> getAccountsInteractorProvider,
      Provider<List<? extends Analytics>> analyticsProvider) {
    this.analyticsTrackingInteractorProvider = analyticsTrackingInteractorProvider;
    this.getCurrentServerInteractorProvider = getCurrentServerInteractorProvider;
    this.getAccountsInteractorProvider = getAccountsInteractorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsManager get() {
    // get delegates to the static form, so injection through this instance and static callers use
    // one construction path.
    return provideInstance(analyticsTrackingInteractorProvider, getCurrentServerInteractorProvider, getAccountsInteractorProvider, analyticsProvider);
  }

  public static AnalyticsManager provideInstance(
      Provider<AnalyticsTrackingInteractor> analyticsTrackingInteractorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountsInteractor> getAccountsInteractorProvider,
      Provider<List<? extends Analytics>> analyticsProvider) {
    // The providers are resolved left to right, in constructor parameter order. If one of them
    // throws, the providers after it are never called and no manager is built.
    return new AnalyticsManager(analyticsTrackingInteractorProvider.get(), getCurrentServerInteractorProvider.get(), getAccountsInteractorProvider.get(), analyticsProvider.get());
  }

  public static AnalyticsManager_Factory create(
      Provider<AnalyticsTrackingInteractor> analyticsTrackingInteractorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountsInteractor> getAccountsInteractorProvider,
      Provider<List<? extends Analytics>> analyticsProvider) {
    return new AnalyticsManager_Factory(analyticsTrackingInteractorProvider, getCurrentServerInteractorProvider, getAccountsInteractorProvider, analyticsProvider);
  }

  public static AnalyticsManager newAnalyticsManager(
      AnalyticsTrackingInteractor analyticsTrackingInteractor,
      GetCurrentServerInteractor getCurrentServerInteractor,
      GetAccountsInteractor getAccountsInteractor, List<? extends Analytics> analytics) {
    // No provider is involved here, so the four arguments reach the constructor exactly as the
    // caller passes them, with no resolution step in between.
    return new AnalyticsManager(analyticsTrackingInteractor, getCurrentServerInteractor, getAccountsInteractor, analytics);
  }
}
