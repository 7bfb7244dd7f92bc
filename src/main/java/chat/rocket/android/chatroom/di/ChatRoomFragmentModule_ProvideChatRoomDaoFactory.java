/*
 * Supplies a ChatRoomDao by asking ChatRoomFragmentModule.provideChatRoomDao to obtain it from a
 * DatabaseManager. get() resolves the manager from managerProvider each call and passes it with
 * the module to proxyProvideChatRoomDao. That method rejects a null return.
 */
package chat.rocket.android.chatroom.di;

import chat.rocket.android.db.ChatRoomDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;

import javax.inject.Provider;

public final class ChatRoomFragmentModule_ProvideChatRoomDaoFactory implements Factory<ChatRoomDao> {
  private final ChatRoomFragmentModule module;

  /**
   * The manager is fetched per get() call, so the DAO always comes from whatever manager the graph
   * currently supplies.
   */
  private final Provider<DatabaseManager> managerProvider;

  public ChatRoomFragmentModule_ProvideChatRoomDaoFactory(ChatRoomFragmentModule module,
      Provider<DatabaseManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public ChatRoomDao get() {
    return provideInstance(module, managerProvider);
  }

  public static ChatRoomDao provideInstance(ChatRoomFragmentModule module,
      Provider<DatabaseManager> managerProvider) {
    return proxyProvideChatRoomDao(module, managerProvider.get());
  }

  public static ChatRoomFragmentModule_ProvideChatRoomDaoFactory create(
      ChatRoomFragmentModule module, Provider<DatabaseManager> managerProvider) {
    return new ChatRoomFragmentModule_ProvideChatRoomDaoFactory(module, managerProvider);
  }

  public static ChatRoomDao proxyProvideChatRoomDao(ChatRoomFragmentModule instance,
      DatabaseManager manager) {
    // A null DAO from the module triggers a NullPointerException with this message instead of
    // propagating.
    return Preconditions.checkNotNull(instance.provideChatRoomDao(manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
