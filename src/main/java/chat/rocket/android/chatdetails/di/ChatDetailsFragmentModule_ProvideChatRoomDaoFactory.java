/*
 * Supplies the ChatRoomDao for dependency injection by handing a DatabaseManager to
 * ChatDetailsFragmentModule.provideChatRoomDao. Both get() and the static provideInstance route
 * through proxyProvideChatRoomDao, and create() wires a module to a manager provider.
 */
package chat.rocket.android.chatdetails.di;

import chat.rocket.android.db.ChatRoomDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;

import javax.inject.Provider;

public final class ChatDetailsFragmentModule_ProvideChatRoomDaoFactory implements Factory<ChatRoomDao> {
  private final ChatDetailsFragmentModule module;

  private final Provider<DatabaseManager> managerProvider;

  public ChatDetailsFragmentModule_ProvideChatRoomDaoFactory(ChatDetailsFragmentModule module,
      Provider<DatabaseManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public ChatRoomDao get() {
    return provideInstance(module, managerProvider);
  }

  public static ChatRoomDao provideInstance(ChatDetailsFragmentModule module,
      Provider<DatabaseManager> managerProvider) {
    // Nothing is cached here, so every get() fetches the manager from its provider and asks the
    // module for a DAO again.
    return proxyProvideChatRoomDao(module, managerProvider.get());
  }

  public static ChatDetailsFragmentModule_ProvideChatRoomDaoFactory create(
      ChatDetailsFragmentModule module, Provider<DatabaseManager> managerProvider) {
    return new ChatDetailsFragmentModule_ProvideChatRoomDaoFactory(module, managerProvider);
  }

  public static ChatRoomDao proxyProvideChatRoomDao(ChatDetailsFragmentModule instance,
      DatabaseManager manager) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this message
    // instead of returning null.
    return Preconditions.checkNotNull(
        instance.provideChatRoomDao(manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
