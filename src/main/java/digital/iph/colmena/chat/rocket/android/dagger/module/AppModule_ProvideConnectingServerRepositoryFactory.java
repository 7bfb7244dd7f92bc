/*
 * Supplies a CurrentServerRepository backed by SharedPreferences, going through
 * AppModule.provideConnectingServerRepository rather than the module's other method for the same
 * type. get() resolves the preferences from prefsProvider, passes them to the module, and rejects
 * a null result; nothing is cached in the factory.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;

import javax.inject.Provider;

public final class AppModule_ProvideConnectingServerRepositoryFactory
    implements Factory<CurrentServerRepository> {
  private final AppModule module;

  /**
   * Resolved on each get(), not at construction, so the preferences object is whatever the
   * provider returns at that moment.
   */
  private final Provider<SharedPreferences> prefsProvider;

  public AppModule_ProvideConnectingServerRepositoryFactory(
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
    return proxyProvideConnectingServerRepository(module, prefsProvider.get());
  }

  public static AppModule_ProvideConnectingServerRepositoryFactory create(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    return new AppModule_ProvideConnectingServerRepositoryFactory(module, prefsProvider);
  }

  public static CurrentServerRepository proxyProvideConnectingServerRepository(
      AppModule instance, SharedPreferences prefs) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideConnectingServerRepository(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
