/*
 * Supplies a CurrentServerRepository from SharedPreferences via
 * AppModule.provideCurrentServerRepository; the connecting-server factory reaches the same type
 * through a different module method. get() resolves the preferences, calls the module, and rejects
 * a null result.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;

import javax.inject.Provider;

public final class AppModule_ProvideCurrentServerRepositoryFactory
    implements Factory<CurrentServerRepository> {
  private final AppModule module;

  /**
   * Held as a Provider, so the preferences are looked up at each get() rather than once at
   * construction.
   */
  private final Provider<SharedPreferences> prefsProvider;

  public AppModule_ProvideCurrentServerRepositoryFactory(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CurrentServerRepository get() {
    return provideInstance(module, prefsProvider);
  }

  public static CurrentServerRepository provideInstance(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    return proxyProvideCurrentServerRepository(module, prefsProvider.get());
  }

  public static AppModule_ProvideCurrentServerRepositoryFactory create(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    return new AppModule_ProvideCurrentServerRepositoryFactory(module, prefsProvider);
  }

  public static CurrentServerRepository proxyProvideCurrentServerRepository(
      AppModule instance, SharedPreferences prefs) {
    // A null repository from the module surfaces as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideCurrentServerRepository(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
