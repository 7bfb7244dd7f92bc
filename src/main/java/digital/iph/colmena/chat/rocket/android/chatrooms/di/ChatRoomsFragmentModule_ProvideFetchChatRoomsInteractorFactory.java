/*
 * Supplies a FetchChatRoomsInteractor that ChatRoomsFragmentModule.provideFetchChatRoomsInteractor
 * builds from a RocketChatClient and a DatabaseManager. get forwards the stored providers to
 * provideInstance, which resolves both and passes them on to proxyProvideFetchChatRoomsInteractor,
 * where the module is called and a null result is refused. The constructor and create only keep
 * the module and the two providers.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di;

import chat.rocket.core.RocketChatClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatrooms.domain.FetchChatRoomsInteractor;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;

import javax.inject.Provider;

public final class ChatRoomsFragmentModule_ProvideFetchChatRoomsInteractorFactory implements Factory<FetchChatRoomsInteractor> {
  private final ChatRoomsFragmentModule module;

  /**
   * The client type matches what ChatRoomsFragmentModule.provideRocketChatClient returns in this
   * same module.
   */
  private final Provider<RocketChatClient> clientProvider;

  private final Provider<DatabaseManager> dbManagerProvider;

  public ChatRoomsFragmentModule_ProvideFetchChatRoomsInteractorFactory(
      ChatRoomsFragmentModule module,
      Provider<RocketChatClient> clientProvider, Provider<DatabaseManager> dbManagerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public FetchChatRoomsInteractor get() {
    return provideInstance(module, clientProvider, dbManagerProvider);
  }

  public static FetchChatRoomsInteractor provideInstance(
      ChatRoomsFragmentModule module, Provider<RocketChatClient> clientProvider,
      Provider<DatabaseManager> dbManagerProvider) {
    // Resolves the client first, then the database manager; each get repeats both lookups and
    // builds a new interactor through the module.
    return proxyProvideFetchChatRoomsInteractor(module, clientProvider.get(), dbManagerProvider.get());
  }

  public static ChatRoomsFragmentModule_ProvideFetchChatRoomsInteractorFactory create(
      ChatRoomsFragmentModule module, Provider<RocketChatClient> clientProvider,
      Provider<DatabaseManager> dbManagerProvider) {
    // No provider is called here, so a client is not needed until the first get.
    return new ChatRoomsFragmentModule_ProvideFetchChatRoomsInteractorFactory(module, clientProvider, dbManagerProvider);
  }

  public static FetchChatRoomsInteractor proxyProvideFetchChatRoomsInteractor(
      ChatRoomsFragmentModule module, RocketChatClient client, DatabaseManager dbManager) {
    // Only null is rejected; checkNotNull throws a NullPointerException with the given message in
    // that case.
    return Preconditions.checkNotNull(
        module.provideFetchChatRoomsInteractor(client, dbManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
