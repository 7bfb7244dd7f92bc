/*
 * Supplies a ConnectionManager that ChatRoomsFragmentModule.provideConnectionManager builds from a
 * ConnectionManagerFactory and the current server string. A get call passes the two stored
 * providers to provideInstance, which resolves them and hands the values to
 * proxyProvideConnectionManager, where the module does the work and a null result is turned into
 * an exception. Creating the factory resolves nothing.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManager;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;

import javax.inject.Provider;

public final class ChatRoomsFragmentModule_ProvideConnectionManagerFactory implements Factory<ConnectionManager> {
  private final ChatRoomsFragmentModule module;

  private final Provider<ConnectionManagerFactory> factoryProvider;

  /**
   * A plain Provider<String>; whichever String binding fills it decides which server the manager
   * is made for.
   */
  private final Provider<String> currentServerProvider;

  public ChatRoomsFragmentModule_ProvideConnectionManagerFactory(
      ChatRoomsFragmentModule module, Provider<ConnectionManagerFactory> factoryProvider, Provider<String> currentServerProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.currentServerProvider = currentServerProvider;
  }

  @Override
  public ConnectionManager get() {
    return provideInstance(module, factoryProvider, currentServerProvider);
  }

  public static ConnectionManager provideInstance(
      ChatRoomsFragmentModule module,
      Provider<ConnectionManagerFactory> factoryProvider, Provider<String> currentServerProvider) {
    // The factory provider is resolved before the server provider, and both are resolved again on
    // every get.
    return proxyProvideConnectionManager(
        module, factoryProvider.get(), currentServerProvider.get());
  }

  /**
   * Stores the three arguments without calling either provider, so nothing is built until get
   * runs.
   */
  public static ChatRoomsFragmentModule_ProvideConnectionManagerFactory create(
      ChatRoomsFragmentModule module,
      Provider<ConnectionManagerFactory> factoryProvider, Provider<String> currentServerProvider) {
    return new ChatRoomsFragmentModule_ProvideConnectionManagerFactory(
        module, factoryProvider, currentServerProvider);
  }

  public static ConnectionManager proxyProvideConnectionManager(
      ChatRoomsFragmentModule module,
      ConnectionManagerFactory factory,
      String currentServer) {
    // A null from the module makes checkNotNull throw a NullPointerException with this message;
    // any non-null manager is returned as is.
    return Preconditions.checkNotNull(
        module.provideConnectionManager(factory, currentServer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
