/*
 * Builds a DatabaseManager from two inputs: a DatabaseManagerFactory and a String naming the
 * current server. Both are pulled from providers when get() runs and passed to
 * AppModule.provideDatabaseManager, and the result must be non-null. Because the server String is
 * resolved on every call, each get() passes the module whichever server the provider reports at
 * that moment.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory;

import javax.inject.Provider;

public final class AppModule_ProvideDatabaseManagerFactory implements Factory<DatabaseManager> {
  private final AppModule module;

  private final Provider<DatabaseManagerFactory> factoryProvider;

  private final Provider<String> currentServerProvider;

  public AppModule_ProvideDatabaseManagerFactory(
      AppModule module,
      Provider<DatabaseManagerFactory> factoryProvider,
      Provider<String> currentServerProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.currentServerProvider = currentServerProvider;
  }

  @Override
  public DatabaseManager get() {
    return provideInstance(module, factoryProvider, currentServerProvider);
  }

  public static DatabaseManager provideInstance(
      AppModule module,
      Provider<DatabaseManagerFactory> factoryProvider,
      Provider<String> currentServerProvider) {
    // Argument order fixes the lookup order: the factory is obtained first, then the server
    // String. If the String provider throws, the factory has already been fetched, but
    // provideDatabaseManager is never called.
    return proxyProvideDatabaseManager(
        module, factoryProvider.get(), currentServerProvider.get());
  }

  public static AppModule_ProvideDatabaseManagerFactory create(
      AppModule module,
      Provider<DatabaseManagerFactory> factoryProvider,
      Provider<String> currentServerProvider) {
    return new AppModule_ProvideDatabaseManagerFactory(
        module, factoryProvider, currentServerProvider);
  }

  public static DatabaseManager proxyProvideDatabaseManager(
      AppModule instance, DatabaseManagerFactory factory, String currentServer) {
    // Only the returned manager is checked; a null currentServer is passed through to the module
    // unchanged.
    return Preconditions.checkNotNull(
        instance.provideDatabaseManager(factory, currentServer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
