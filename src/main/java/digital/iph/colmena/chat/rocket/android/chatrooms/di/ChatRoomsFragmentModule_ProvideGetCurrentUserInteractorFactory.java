/*
 * Supplies a GetCurrentUserInteractor that ChatRoomsFragmentModule.provideGetCurrentUserInteractor
 * builds from a TokenRepository, the current server string and a UserDao. A get call takes the
 * three stored providers through provideInstance, which resolves them in that order, to
 * proxyProvideGetCurrentUserInteractor, where the module is called and a null result becomes an
 * exception. Building the factory with create or the constructor resolves none of them.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di;

import chat.rocket.android.db.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentUserInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;

import javax.inject.Provider;

public final class ChatRoomsFragmentModule_ProvideGetCurrentUserInteractorFactory implements Factory<GetCurrentUserInteractor> {
  private final ChatRoomsFragmentModule module;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  /**
   * The server string the interactor is built for; it reaches the module as the middle of its
   * three arguments.
   */
  private final Provider<String> currentServerProvider;

  /**
   * The UserDao type matches what ChatRoomsFragmentModule.provideUserDao returns, which is built
   * from a DatabaseManager.
   */
  private final Provider<UserDao> userDaoProvider;

  public ChatRoomsFragmentModule_ProvideGetCurrentUserInteractorFactory(
      ChatRoomsFragmentModule module, Provider<TokenRepository> tokenRepositoryProvider,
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

  public static GetCurrentUserInteractor provideInstance(
      ChatRoomsFragmentModule module, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<String> currentServerProvider, Provider<UserDao> userDaoProvider) {
    // Token repository, server and DAO are resolved left to right, and all three again on every
    // get, since nothing is cached here.
    return proxyProvideGetCurrentUserInteractor(
        module, tokenRepositoryProvider.get(), currentServerProvider.get(), userDaoProvider.get());
  }

  public static ChatRoomsFragmentModule_ProvideGetCurrentUserInteractorFactory create(
      ChatRoomsFragmentModule module, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<String> currentServerProvider, Provider<UserDao> userDaoProvider) {
    // Only stores references; a provider that would fail is not touched until get.
    return new ChatRoomsFragmentModule_ProvideGetCurrentUserInteractorFactory(
        module, tokenRepositoryProvider, currentServerProvider, userDaoProvider);
  }

  public static GetCurrentUserInteractor proxyProvideGetCurrentUserInteractor(
      ChatRoomsFragmentModule module, TokenRepository tokenRepository, String currentServer,
      UserDao userDao) {
    // checkNotNull throws a NullPointerException with the message below if the module returns
    // null; otherwise the interactor is returned unchanged.
    return Preconditions.checkNotNull(
        module.provideGetCurrentUserInteractor(tokenRepository, currentServer, userDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
