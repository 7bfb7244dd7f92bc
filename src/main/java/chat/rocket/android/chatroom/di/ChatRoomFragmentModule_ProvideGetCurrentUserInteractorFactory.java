/*
 * Supplies a GetCurrentUserInteractor through
 * ChatRoomFragmentModule.provideGetCurrentUserInteractor. It takes three inputs: a
 * TokenRepository, a String naming the current server and a UserDao. get() resolves all three from
 * their providers in that order on each call. It then passes them with the module to the proxy
 * method, which rejects a null result.
 */
package chat.rocket.android.chatroom.di;

import chat.rocket.android.db.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentUserInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;

import javax.inject.Provider;

public final class ChatRoomFragmentModule_ProvideGetCurrentUserInteractorFactory implements Factory<GetCurrentUserInteractor> {
  private final ChatRoomFragmentModule module;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  /**
   * The server value is an unqualified String, so it is whatever single String binding the graph
   * supplies. It is read again on every get().
   */
  private final Provider<String> currentServerProvider;

  /**
   * The UserDao provider here may itself be backed by ChatRoomFragmentModule.provideUserDao,
   * depending on how the graph binds UserDao.
   */
  private final Provider<UserDao> userDaoProvider;

  public ChatRoomFragmentModule_ProvideGetCurrentUserInteractorFactory(
      ChatRoomFragmentModule module, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<String> currentServerProvider, Provider<UserDao> userDaoProvider) {
    this.module = module;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.currentServerProvider = currentServerProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public GetCurrentUserInteractor get() {
    return provideInstance(module, tokenRepositoryProvider, currentServerProvider, userDaoProvider);
  }

  public static GetCurrentUserInteractor provideInstance(ChatRoomFragmentModule module,
      Provider<TokenRepository> tokenRepositoryProvider, Provider<String> currentServerProvider,
      Provider<UserDao> userDaoProvider) {
    // Provider order matches the module method's parameter order: token repository, then server,
    // then user DAO. Reordering would mismatch arguments only where the types allow it.
    return proxyProvideGetCurrentUserInteractor(module, tokenRepositoryProvider.get(), currentServerProvider.get(), userDaoProvider.get());
  }

  public static ChatRoomFragmentModule_ProvideGetCurrentUserInteractorFactory create(
      ChatRoomFragmentModule module, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<String> currentServerProvider, Provider<UserDao> userDaoProvider) {
    return new ChatRoomFragmentModule_ProvideGetCurrentUserInteractorFactory(module, tokenRepositoryProvider, currentServerProvider, userDaoProvider);
  }

  public static GetCurrentUserInteractor proxyProvideGetCurrentUserInteractor(
      ChatRoomFragmentModule instance, TokenRepository tokenRepository, String currentServer,
      UserDao userDao) {
    // checkNotNull turns a null interactor into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideGetCurrentUserInteractor(tokenRepository, currentServer, userDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
