/*
 * Builds VideoConferencePresenter objects for Dagger from six providers: the view, cancel
 * strategy, current server repository, connection manager factory, settings interactor and
 * analytics manager. The instance path holds the providers and resolves every one of them each
 * time get() runs. It then passes the results, in the presenter's constructor order, through the
 * static provideInstance. Each get() call therefore creates a new presenter. Whether the
 * dependencies themselves are shared depends on how their providers are scoped. The static create
 * and newVideoConferencePresenter give the same two paths without the caller creating a factory
 * first.
 */
package digital.iph.colmena.chat.rocket.android.videoconference.presenter;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;

import javax.inject.Provider;

public final class VideoConferencePresenter_Factory implements Factory<VideoConferencePresenter> {
  /**
   * Each provider field is only read, never called, until get() runs, so building the factory
   * creates no dependencies.
   */
  private final Provider<JitsiVideoConferenceView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<CurrentServerRepository> currentServerRepositoryProvider;

  private final Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private final Provider<GetSettingsInteractor> settingsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Only stores the providers; nothing is resolved here, so a provider that would fail only fails
   * when a presenter is first requested.
   */
  public VideoConferencePresenter_Factory(Provider<JitsiVideoConferenceView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<CurrentServerRepository> currentServerRepositoryProvider,
      Provider<ConnectionManagerFactory> connectionManagerFactoryProvider,
      Provider<GetSettingsInteractor> settingsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.currentServerRepositoryProvider = currentServerRepositoryProvider;
    this.connectionManagerFactoryProvider = connectionManagerFactoryProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public VideoConferencePresenter get() {
    // Delegates to the static method so the instance path and static callers share one
    // construction routine.
    return provideInstance(viewProvider, strategyProvider, currentServerRepositoryProvider,
        connectionManagerFactoryProvider, settingsProvider, analyticsManagerProvider);
  }

  public static VideoConferencePresenter provideInstance(
      Provider<JitsiVideoConferenceView> viewProvider, Provider<CancelStrategy> strategyProvider,
      Provider<CurrentServerRepository> currentServerRepositoryProvider,
      Provider<ConnectionManagerFactory> connectionManagerFactoryProvider,
      Provider<GetSettingsInteractor> settingsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Each provider's get() is called once per presenter, in the order of the presenter's
    // constructor parameters; changing the presenter's parameter list requires changing this call
    // and every signature here.
    return new VideoConferencePresenter(viewProvider.get(), strategyProvider.get(),
        currentServerRepositoryProvider.get(), connectionManagerFactoryProvider.get(),
        settingsProvider.get(), analyticsManagerProvider.get());
  }

  public static VideoConferencePresenter_Factory create(
      Provider<JitsiVideoConferenceView> viewProvider, Provider<CancelStrategy> strategyProvider,
      Provider<CurrentServerRepository> currentServerRepositoryProvider,
      Provider<ConnectionManagerFactory> connectionManagerFactoryProvider,
      Provider<GetSettingsInteractor> settingsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Static counterpart of the constructor, so callers can obtain a factory without using new.
    return new VideoConferencePresenter_Factory(viewProvider, strategyProvider,
        currentServerRepositoryProvider, connectionManagerFactoryProvider, settingsProvider, analyticsManagerProvider);
  }

  public static VideoConferencePresenter newVideoConferencePresenter(
      JitsiVideoConferenceView view, CancelStrategy strategy,
      CurrentServerRepository currentServerRepository,
      ConnectionManagerFactory connectionManagerFactory, GetSettingsInteractor settings, AnalyticsManager analyticsManager) {
    // Skips the providers entirely for callers that already hold resolved dependencies, e.g. a
    // component that has them in hand.
    return new VideoConferencePresenter(view, strategy, currentServerRepository,
        connectionManagerFactory, settings, analyticsManager);
  }
}
