/*
 * Creates a CurrentServerRepository by handing the value from its SharedPreferences provider to
 * LocalModule.provideCurrentServerRepository. The factory caches nothing itself. In
 * DaggerLocalComponent it is wrapped in DoubleCheck, which makes the repository a single instance
 * per component.
 */
package chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;

import javax.inject.Provider;

public final class LocalModule_ProvideCurrentServerRepositoryFactory implements Factory<CurrentServerRepository> {
  private final LocalModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public LocalModule_ProvideCurrentServerRepositoryFactory(LocalModule module,
      Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CurrentServerRepository get() {
    return provideInstance(module, prefsProvider);
  }

  public static CurrentServerRepository provideInstance(LocalModule module,
      Provider<SharedPreferences> prefsProvider) {
    // SharedPreferences is fetched only here, when a repository is requested, and not when the
    // factory is created.
    return proxyProvideCurrentServerRepository(module, prefsProvider.get());
  }

  public static LocalModule_ProvideCurrentServerRepositoryFactory create(
      LocalModule module, Provider<SharedPreferences> prefsProvider) {
    return new LocalModule_ProvideCurrentServerRepositoryFactory(module, prefsProvider);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null.
   */
  public static CurrentServerRepository proxyProvideCurrentServerRepository(
      LocalModule instance, SharedPreferences prefs) {
    return Preconditions.checkNotNull(instance.provideCurrentServerRepository(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
