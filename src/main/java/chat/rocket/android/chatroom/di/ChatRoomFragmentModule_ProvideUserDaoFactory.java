/*
 * Supplies a UserDao by asking ChatRoomFragmentModule.provideUserDao to obtain it from a
 * DatabaseManager. get() resolves the manager from managerProvider on every call. It passes the
 * manager with the module to proxyProvideUserDao, which rejects a null result.
 */
package chat.rocket.android.chatroom.di;

import chat.rocket.android.db.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;

import javax.inject.Provider;

public final class ChatRoomFragmentModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final ChatRoomFragmentModule module;

  /**
   * The manager is looked up per call, so each DAO comes from the manager the graph supplies at
   * that moment.
   */
  private final Provider<DatabaseManager> managerProvider;

  public ChatRoomFragmentModule_ProvideUserDaoFactory(ChatRoomFragmentModule module,
      Provider<DatabaseManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public UserDao get() {
    return provideInstance(module, managerProvider);
  }

  public static UserDao provideInstance(ChatRoomFragmentModule module,
      Provider<DatabaseManager> managerProvider) {
    return proxyProvideUserDao(module, managerProvider.get());
  }

  public static ChatRoomFragmentModule_ProvideUserDaoFactory create(ChatRoomFragmentModule module,
      Provider<DatabaseManager> managerProvider) {
    return new ChatRoomFragmentModule_ProvideUserDaoFactory(module, managerProvider);
  }

  public static UserDao proxyProvideUserDao(ChatRoomFragmentModule instance,
      DatabaseManager manager) {
    // A null DAO from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserDao(manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
