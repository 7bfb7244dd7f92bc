/*
 * Supplies ChatRoomsViewModelFactory instances to Dagger from four providers: the connection
 * manager, the fetch interactor, the repository and the room UI mapper. get() passes the stored
 * providers to the static provideInstance, which resolves each one and calls the constructor, so
 * every get() builds a new factory object. create wraps a set of providers in a new factory of
 * this class. newChatRoomsViewModelFactory takes already resolved values and skips the providers.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.viewmodel;

import chat.rocket.android.chatrooms.infrastructure.ChatRoomsRepository;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper;
import digital.iph.colmena.chat.rocket.android.chatrooms.domain.FetchChatRoomsInteractor;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManager;

import javax.inject.Provider;

public final class ChatRoomsViewModelFactory_Factory implements Factory<ChatRoomsViewModelFactory> {
  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<FetchChatRoomsInteractor> interactorProvider;

  private final Provider<ChatRoomsRepository> repositoryProvider;

  private final Provider<RoomUiModelMapper> mapperProvider;

  /**
   * Only the provider references are kept, and no dependency is resolved before get().
   */
  public ChatRoomsViewModelFactory_Factory(
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<FetchChatRoomsInteractor> interactorProvider,
      Provider<ChatRoomsRepository> repositoryProvider,
      Provider<RoomUiModelMapper> mapperProvider) {
    this.connectionManagerProvider = connectionManagerProvider;
    this.interactorProvider = interactorProvider;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ChatRoomsViewModelFactory get() {
    return provideInstance(connectionManagerProvider, interactorProvider, repositoryProvider, mapperProvider);
  }

  public static ChatRoomsViewModelFactory provideInstance(
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<FetchChatRoomsInteractor> interactorProvider,
      Provider<ChatRoomsRepository> repositoryProvider,
      Provider<RoomUiModelMapper> mapperProvider) {
    // The providers are queried left to right, from connection manager to mapper. If one throws,
    // the rest are skipped and nothing is constructed.
    return new ChatRoomsViewModelFactory(connectionManagerProvider.get(), interactorProvider.get(), repositoryProvider.get(), mapperProvider.get());
  }

  public static ChatRoomsViewModelFactory_Factory create(
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<FetchChatRoomsInteractor> interactorProvider,
      Provider<ChatRoomsRepository> repositoryProvider,
      Provider<RoomUiModelMapper> mapperProvider) {
    return new ChatRoomsViewModelFactory_Factory(connectionManagerProvider, interactorProvider, repositoryProvider, mapperProvider);
  }

  public static ChatRoomsViewModelFactory newChatRoomsViewModelFactory(
      ConnectionManager connectionManager, FetchChatRoomsInteractor interactor,
      ChatRoomsRepository repository, RoomUiModelMapper mapper) {
    return new ChatRoomsViewModelFactory(connectionManager, interactor, repository, mapper);
  }
}
