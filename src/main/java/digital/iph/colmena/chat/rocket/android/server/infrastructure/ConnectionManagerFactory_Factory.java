/*
 * Builds ConnectionManagerFactory objects for Dagger from a RocketChatClientFactory provider and a
 * DatabaseManagerFactory provider. get() passes the stored providers to the static
 * provideInstance, which asks each provider once when called and hands both results to the
 * constructor in that order. create only wraps providers, while newConnectionManagerFactory takes
 * dependencies that are already built.
 */
package digital.iph.colmena.chat.rocket.android.server.infrastructure;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory;

import javax.inject.Provider;

public final class ConnectionManagerFactory_Factory implements Factory<ConnectionManagerFactory> {
  /**
   * Providers are kept unresolved, so neither dependency is obtained until get() runs.
   */
  private final Provider<RocketChatClientFactory> factoryProvider;

  private final Provider<DatabaseManagerFactory> dbFactoryProvider;

  public ConnectionManagerFactory_Factory(Provider<RocketChatClientFactory> factoryProvider,
      Provider<DatabaseManagerFactory> dbFactoryProvider) {
    this.factoryProvider = factoryProvider;
    this.dbFactoryProvider = dbFactoryProvider;
  }

  @Override
  public ConnectionManagerFactory get() {
    return provideInstance(factoryProvider, dbFactoryProvider);
  }

  public static ConnectionManagerFactory provideInstance(
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<DatabaseManagerFactory> dbFactoryProvider) {
    // Every call uses new, so each call returns a distinct ConnectionManagerFactory even when the
    // providers give back the same dependencies.
    return new ConnectionManagerFactory(factoryProvider.get(), dbFactoryProvider.get());
  }

  public static ConnectionManagerFactory_Factory create(
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<DatabaseManagerFactory> dbFactoryProvider) {
    return new ConnectionManagerFactory_Factory(factoryProvider, dbFactoryProvider);
  }

  public static ConnectionManagerFactory newConnectionManagerFactory(RocketChatClientFactory factory,
      DatabaseManagerFactory dbFactory) {
    return new ConnectionManagerFactory(factory, dbFactory);
  }
}
