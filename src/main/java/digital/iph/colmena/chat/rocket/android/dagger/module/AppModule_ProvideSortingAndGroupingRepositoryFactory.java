/*
 * Supplies a SortingAndGroupingRepository by passing SharedPreferences from prefsProvider into
 * AppModule.provideSortingAndGroupingRepository. Each get call resolves the preferences and
 * invokes the module method again. This class keeps no cached repository, so any reuse of one
 * instance has to come from scoping outside it.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import chat.rocket.android.server.domain.SortingAndGroupingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSortingAndGroupingRepositoryFactory
    implements Factory<SortingAndGroupingRepository> {
  private final AppModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public AppModule_ProvideSortingAndGroupingRepositoryFactory(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SortingAndGroupingRepository get() {
    return provideInstance(module, prefsProvider);
  }

  public static SortingAndGroupingRepository provideInstance(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    // prefsProvider.get() runs before the module method, so a failure while obtaining
    // SharedPreferences surfaces here before any repository is created.
    return proxyProvideSortingAndGroupingRepository(module, prefsProvider.get());
  }

  public static AppModule_ProvideSortingAndGroupingRepositoryFactory create(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    return new AppModule_ProvideSortingAndGroupingRepositoryFactory(module, prefsProvider);
  }

  public static SortingAndGroupingRepository proxyProvideSortingAndGroupingRepository(
      AppModule instance, SharedPreferences prefs) {
    return Preconditions.checkNotNull(
        instance.provideSortingAndGroupingRepository(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
