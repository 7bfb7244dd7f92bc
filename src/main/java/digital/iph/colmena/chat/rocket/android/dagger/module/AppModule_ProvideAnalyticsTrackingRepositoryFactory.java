/*
 * Supplies an AnalyticsTrackingRepository by calling AppModule.provideAnalyticsTrackingRepository
 * with a SharedPreferences from the single provider. The path runs from get() through the static
 * provideInstance, which resolves the provider, to proxyProvideAnalyticsTrackingRepository, which
 * calls the module and throws a NullPointerException on a null result.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import chat.rocket.android.server.domain.AnalyticsTrackingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAnalyticsTrackingRepositoryFactory implements Factory<AnalyticsTrackingRepository> {
  private final AppModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public AppModule_ProvideAnalyticsTrackingRepositoryFactory(AppModule module,
      Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AnalyticsTrackingRepository get() {
    return provideInstance(module, prefsProvider);
  }

  public static AnalyticsTrackingRepository provideInstance(AppModule module,
      Provider<SharedPreferences> prefsProvider) {
    // The preferences are resolved only here, at the moment of the request, and not when the
    // factory is created.
    return proxyProvideAnalyticsTrackingRepository(module, prefsProvider.get());
  }

  public static AppModule_ProvideAnalyticsTrackingRepositoryFactory create(AppModule module,
      Provider<SharedPreferences> prefsProvider) {
    return new AppModule_ProvideAnalyticsTrackingRepositoryFactory(module, prefsProvider);
  }

  public static AnalyticsTrackingRepository proxyProvideAnalyticsTrackingRepository(
      AppModule instance, SharedPreferences prefs) {
    return Preconditions.checkNotNull(instance.provideAnalyticsTrackingRepository(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
