/*
 * Builds the AnalyticsManager by passing five resolved dependencies to
 * AppModule.provideAnalyticsManager. These are a tracking interactor, the current-server
 * interactor, an accounts interactor, AnswersAnalytics and GoogleAnalyticsForFirebase. The
 * instance get() forwards its stored module and providers to the static provideInstance. That
 * method calls get() on each provider and passes the values to proxyProvideAnalyticsManager, which
 * calls the module and rejects a null result. The static pair lets a caller holding its own
 * providers get the same result without building a factory.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import chat.rocket.android.analytics.GoogleAnalyticsForFirebase;
import chat.rocket.android.server.domain.AnalyticsTrackingInteractor;
import chat.rocket.android.server.domain.GetAccountsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.analytics.AnswersAnalytics;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;

import javax.inject.Provider;

/**
 * The five provider fields follow the parameter order of provideAnalyticsManager, and each is read
 * once per get() call.
 */
public final class AppModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final AppModule module;

  private final Provider<AnalyticsTrackingInteractor> analyticsTrackingInteractorProvider;

  private final Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider;

  private final Provider<GetAccountsInteractor> getAccountsInteractorProvider;

  private final Provider<AnswersAnalytics> answersAnalyticsProvider;

  private final Provider<GoogleAnalyticsForFirebase> googleAnalyticsForFirebaseProvider;

  /**
   * The constructor only stores references and resolves none of the five providers, so
   * constructing the factory has no effect on those dependencies.
   */
  public AppModule_ProvideAnalyticsManagerFactory(AppModule module,
      Provider<AnalyticsTrackingInteractor> analyticsTrackingInteractorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountsInteractor> getAccountsInteractorProvider,
      Provider<AnswersAnalytics> answersAnalyticsProvider,
      Provider<GoogleAnalyticsForFirebase> googleAnalyticsForFirebaseProvider) {
    this.module = module;
    this.analyticsTrackingInteractorProvider = analyticsTrackingInteractorProvider;
    this.getCurrentServerInteractorProvider = getCurrentServerInteractorProvider;
    this.getAccountsInteractorProvider = getAccountsInteractorProvider;
    this.answersAnalyticsProvider = answersAnalyticsProvider;
    this.googleAnalyticsForFirebaseProvider = googleAnalyticsForFirebaseProvider;
  }

  @Override
  public AnalyticsManager get() {
    return provideInstance(module, analyticsTrackingInteractorProvider, getCurrentServerInteractorProvider, getAccountsInteractorProvider, answersAnalyticsProvider, googleAnalyticsForFirebaseProvider);
  }

  public static AnalyticsManager provideInstance(AppModule module,
      Provider<AnalyticsTrackingInteractor> analyticsTrackingInteractorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountsInteractor> getAccountsInteractorProvider,
      Provider<AnswersAnalytics> answersAnalyticsProvider,
      Provider<GoogleAnalyticsForFirebase> googleAnalyticsForFirebaseProvider) {
    // The providers are resolved from left to right: tracking interactor, current-server
    // interactor, accounts interactor, AnswersAnalytics, then the Firebase analytics. If, for
    // example, the third one throws, the fourth and fifth are never resolved and
    // provideAnalyticsManager is not called.
    return proxyProvideAnalyticsManager(module, analyticsTrackingInteractorProvider.get(), getCurrentServerInteractorProvider.get(), getAccountsInteractorProvider.get(), answersAnalyticsProvider.get(), googleAnalyticsForFirebaseProvider.get());
  }

  /**
   * Equivalent to the constructor, and gives callers a static entry point that takes the same six
   * arguments in the same order.
   */
  public static AppModule_ProvideAnalyticsManagerFactory create(AppModule module,
      Provider<AnalyticsTrackingInteractor> analyticsTrackingInteractorProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetAccountsInteractor> getAccountsInteractorProvider,
      Provider<AnswersAnalytics> answersAnalyticsProvider,
      Provider<GoogleAnalyticsForFirebase> googleAnalyticsForFirebaseProvider) {
    return new AppModule_ProvideAnalyticsManagerFactory(module, analyticsTrackingInteractorProvider, getCurrentServerInteractorProvider, getAccountsInteractorProvider, answersAnalyticsProvider, googleAnalyticsForFirebaseProvider);
  }

  public static AnalyticsManager proxyProvideAnalyticsManager(AppModule instance,
      AnalyticsTrackingInteractor analyticsTrackingInteractor,
      GetCurrentServerInteractor getCurrentServerInteractor,
      GetAccountsInteractor getAccountsInteractor, AnswersAnalytics answersAnalytics,
      GoogleAnalyticsForFirebase googleAnalyticsForFirebase) {
    // A null returned by the module becomes a NullPointerException that carries the given message,
    // so code that injects an AnalyticsManager through this path never receives null.
    return Preconditions.checkNotNull(instance.provideAnalyticsManager(analyticsTrackingInteractor, getCurrentServerInteractor, getAccountsInteractor, answersAnalytics, googleAnalyticsForFirebase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
