/*
 * Supplies a ChatRoomDao by passing the DatabaseManager from managerProvider to
 * ChatRoomsFragmentModule.provideChatRoomDao. The path runs from get to provideInstance, which
 * resolves the manager, to proxyProvideChatRoomDao, which calls the module and rejects null;
 * create and the constructor just keep both references.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di;

import chat.rocket.android.db.ChatRoomDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;

import javax.inject.Provider;

public final class ChatRoomsFragmentModule_ProvideChatRoomDaoFactory 
		implements Factory<ChatRoomDao> {
  private final ChatRoomsFragmentModule module;

  private final Provider<DatabaseManager> managerProvider;

  public ChatRoomsFragmentModule_ProvideChatRoomDaoFactory(
      ChatRoomsFragmentModule module, Provider<DatabaseManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public ChatRoomDao get() {
    return provideInstance(module, managerProvider);
  }

  public static ChatRoomDao provideInstance(
      ChatRoomsFragmentModule module, Provider<DatabaseManager> managerProvider) {
    // The manager provider is asked on every call, so whether the same DatabaseManager comes back
    // each time is up to that provider's binding.
    return proxyProvideChatRoomDao(module, managerProvider.get());
  }

  public static ChatRoomsFragmentModule_ProvideChatRoomDaoFactory create(
      ChatRoomsFragmentModule module, Provider<DatabaseManager> managerProvider) {
    return new ChatRoomsFragmentModule_ProvideChatRoomDaoFactory(module, managerProvider);
  }

  public static ChatRoomDao proxyProvideChatRoomDao(
      ChatRoomsFragmentModule module, DatabaseManager manager) {
    // Only a null DAO is rejected here, with a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideChatRoomDao(manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
