/*
 * Builds AppLifecycleObserver objects from three inputs: a server String and two factory objects,
 * each taken from its own provider. get resolves all three providers on every call through
 * provideInstance, so this factory never reuses an observer. create only stores the providers, and
 * nothing is resolved until get runs. newAppLifecycleObserver takes the three values directly.
 */
package digital.iph.colmena.chat.rocket.android.app;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class AppLifecycleObserver_Factory implements Factory<AppLifecycleObserver> {
  /**
   * The String is passed through untouched and nothing here checks it, so a null or empty value
   * from this provider reaches the observer as it is.
   */
  private final Provider<String> currentServerProvider;

  private final Provider<RocketChatClientFactory> rocketChatClientFactoryProvider;

  private final Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  public AppLifecycleObserver_Factory(Provider<String> currentServerProvider,
      Provider<RocketChatClientFactory> rocketChatClientFactoryProvider,
      Provider<ConnectionManagerFactory> connectionManagerFactoryProvider) {
    this.currentServerProvider = currentServerProvider;
    this.rocketChatClientFactoryProvider = rocketChatClientFactoryProvider;
    this.connectionManagerFactoryProvider = connectionManagerFactoryProvider;
  }

  @Override
  public AppLifecycleObserver get() {
    return provideInstance(currentServerProvider, rocketChatClientFactoryProvider, connectionManagerFactoryProvider);
  }

  public static AppLifecycleObserver provideInstance(
      Provider<String> currentServerProvider,
      Provider<RocketChatClientFactory> rocketChatClientFactoryProvider,
      Provider<ConnectionManagerFactory> connectionManagerFactoryProvider) {
    // Each call makes three provider calls and one new observer. The current server value is read
    // at that moment, not when the factory was built.
    return new AppLifecycleObserver(currentServerProvider.get(), rocketChatClientFactoryProvider.get(), connectionManagerFactoryProvider.get());
  }

  public static AppLifecycleObserver_Factory create(
      Provider<String> currentServerProvider,
      Provider<RocketChatClientFactory> rocketChatClientFactoryProvider,
      Provider<ConnectionManagerFactory> connectionManagerFactoryProvider) {
    return new AppLifecycleObserver_Factory(currentServerProvider, rocketChatClientFactoryProvider, connectionManagerFactoryProvider);
  }

  public static AppLifecycleObserver newAppLifecycleObserver(String currentServer,
      RocketChatClientFactory rocketChatClientFactory,
      ConnectionManagerFactory connectionManagerFactory) {
    return new AppLifecycleObserver(currentServer, rocketChatClientFactory, connectionManagerFactory);
  }
}
