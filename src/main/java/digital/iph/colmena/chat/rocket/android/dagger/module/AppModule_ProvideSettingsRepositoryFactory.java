/*
 * Supplies a SettingsRepository for injection by passing a LocalRepository, taken from its
 * provider, into AppModule.provideSettingsRepository. The get method resolves that dependency each
 * time it is called and delegates to the static provideInstance, which needs no factory instance.
 * The proxy method then rejects a null result from the module.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;

import javax.inject.Provider;

public final class AppModule_ProvideSettingsRepositoryFactory
    implements Factory<SettingsRepository> {
  private final AppModule module;

  private final Provider<LocalRepository> localRepositoryProvider;

  public AppModule_ProvideSettingsRepositoryFactory(
      AppModule module, Provider<LocalRepository> localRepositoryProvider) {
    this.module = module;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public SettingsRepository get() {
    return provideInstance(module, localRepositoryProvider);
  }

  /**
   * Calls localRepositoryProvider.get() on every invocation, so whether a fresh or a shared
   * LocalRepository arrives depends on how that provider is scoped.
   */
  public static SettingsRepository provideInstance(
      AppModule module, Provider<LocalRepository> localRepositoryProvider) {
    return proxyProvideSettingsRepository(module, localRepositoryProvider.get());
  }

  public static AppModule_ProvideSettingsRepositoryFactory create(
      AppModule module, Provider<LocalRepository> localRepositoryProvider) {
    return new AppModule_ProvideSettingsRepositoryFactory(module, localRepositoryProvider);
  }

  public static SettingsRepository proxyProvideSettingsRepository(
      AppModule instance, LocalRepository localRepository) {
    // A null result throws NullPointerException with this message, so it never reaches an injected
    // field.
    return Preconditions.checkNotNull(
        instance.provideSettingsRepository(localRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
