/*
 * Builds ChatRoomRoleHelper objects for Dagger from four providers: a database manager, a cancel
 * strategy, the current server string and a connection manager factory. create wraps the providers
 * in a factory, and each get call passes them to provideInstance, which pulls one value from each
 * provider and hands them to the constructor. newChatRoomRoleHelper skips the providers and takes
 * ready values. Nothing is cached here, so each get builds a new helper.
 */
package digital.iph.colmena.chat.rocket.android.helper;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;

import javax.inject.Provider;

public final class ChatRoomRoleHelper_Factory implements Factory<ChatRoomRoleHelper> {
  private final Provider<DatabaseManager> dbManagerProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<String> currentServerProvider;

  private final Provider<ConnectionManagerFactory> factoryProvider;

  public ChatRoomRoleHelper_Factory(Provider<DatabaseManager> dbManagerProvider,
      Provider<CancelStrategy> strategyProvider, Provider<String> currentServerProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    this.dbManagerProvider = dbManagerProvider;
    this.strategyProvider = strategyProvider;
    this.currentServerProvider = currentServerProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChatRoomRoleHelper get() {
    return provideInstance(dbManagerProvider, strategyProvider, currentServerProvider, factoryProvider);
  }

  public static ChatRoomRoleHelper provideInstance(Provider<DatabaseManager> dbManagerProvider,
      Provider<CancelStrategy> strategyProvider, Provider<String> currentServerProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    // Each provider is asked once per call, in argument order, and the values must line up with
    // the constructor's parameter order.
    return new ChatRoomRoleHelper(dbManagerProvider.get(), strategyProvider.get(), currentServerProvider.get(), factoryProvider.get());
  }

  public static ChatRoomRoleHelper_Factory create(Provider<DatabaseManager> dbManagerProvider,
      Provider<CancelStrategy> strategyProvider, Provider<String> currentServerProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    return new ChatRoomRoleHelper_Factory(dbManagerProvider, strategyProvider, currentServerProvider, factoryProvider);
  }

  /**
   * The parameter named currentServerProvider is a plain String value, not a Provider.
   */
  public static ChatRoomRoleHelper newChatRoomRoleHelper(DatabaseManager dbManager,
      CancelStrategy strategy, String currentServerProvider, ConnectionManagerFactory factory) {
    return new ChatRoomRoleHelper(dbManager, strategy, currentServerProvider, factory);
  }
}
