/*
 * Supplies a GoogleAnalyticsForFirebase instance by resolving the Application and passing it to
 * AppModule.provideGoogleAnalyticsForFirebase. Calls flow from get() to provideInstance to the
 * static proxy, which rejects a null result. No instance is cached here, so each get() call
 * reaches the module.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Application;

import chat.rocket.android.analytics.GoogleAnalyticsForFirebase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGoogleAnalyticsForFirebaseFactory
    implements Factory<GoogleAnalyticsForFirebase> {
  private final AppModule module;

  /**
   * Typed as Application rather than Context, so this binding needs an Application in the graph.
   */
  private final Provider<Application> contextProvider;

  public AppModule_ProvideGoogleAnalyticsForFirebaseFactory(
      AppModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleAnalyticsForFirebase get() {
    return provideInstance(module, contextProvider);
  }

  public static GoogleAnalyticsForFirebase provideInstance(
      AppModule module, Provider<Application> contextProvider) {
    return proxyProvideGoogleAnalyticsForFirebase(module, contextProvider.get());
  }

  public static AppModule_ProvideGoogleAnalyticsForFirebaseFactory create(
      AppModule module, Provider<Application> contextProvider) {
    return new AppModule_ProvideGoogleAnalyticsForFirebaseFactory(module, contextProvider);
  }

  public static GoogleAnalyticsForFirebase proxyProvideGoogleAnalyticsForFirebase(
      AppModule instance, Application context) {
    // A null analytics object becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideGoogleAnalyticsForFirebase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
