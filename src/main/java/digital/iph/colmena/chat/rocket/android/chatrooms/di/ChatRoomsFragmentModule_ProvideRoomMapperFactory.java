/*
 * Builds a RoomUiModelMapper from six inputs: the Application, a SettingsRepository, a
 * GetCurrentUserInteractor, a TokenRepository, the current server string and a
 * PermissionsInteractor. The constructor and create only keep one Provider per input, plus the
 * module. get forwards them to provideInstance, which resolves each provider and passes the values
 * to proxyProvideRoomMapper, where ChatRoomsFragmentModule.provideRoomMapper builds the mapper and
 * a null result is refused. No mapper is cached, so every get builds anew through the module.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di;

import android.app.Application;

import chat.rocket.android.server.domain.PermissionsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentUserInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;

import javax.inject.Provider;

public final class ChatRoomsFragmentModule_ProvideRoomMapperFactory implements Factory<RoomUiModelMapper> {
  private final ChatRoomsFragmentModule module;

  /**
   * Yields the Application, which reaches the module through the parameter the module names
   * context.
   */
  private final Provider<Application> contextProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * ChatRoomsFragmentModule also offers provideGetCurrentUserInteractor, which returns this same
   * type from a TokenRepository, a server string and a UserDao.
   */
  private final Provider<GetCurrentUserInteractor> userInteractorProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  /**
   * The same kind of server string that the client, connection manager and settings factories in
   * this package take.
   */
  private final Provider<String> currentServerProvider;

  private final Provider<PermissionsInteractor> permissionsInteractorProvider;

  public ChatRoomsFragmentModule_ProvideRoomMapperFactory(
      ChatRoomsFragmentModule module, Provider<Application> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<GetCurrentUserInteractor> userInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<String> currentServerProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.currentServerProvider = currentServerProvider;
    this.permissionsInteractorProvider = permissionsInteractorProvider;
  }

  @Override
  public RoomUiModelMapper get() {
    // All six parameters after the module have distinct types, so passing them in the wrong order
    // fails to compile rather than mixing up inputs.
    return provideInstance(module, contextProvider, settingsRepositoryProvider, userInteractorProvider, tokenRepositoryProvider, currentServerProvider, permissionsInteractorProvider);
  }

  public static RoomUiModelMapper provideInstance(
      ChatRoomsFragmentModule module, Provider<Application> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<GetCurrentUserInteractor> userInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<String> currentServerProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider) {
    // Providers are resolved left to right, the Application first and the PermissionsInteractor
    // last; if one throws, the ones after it are not resolved and no mapper is built.
    return proxyProvideRoomMapper(
        module,
        contextProvider.get(),
        settingsRepositoryProvider.get(),
        userInteractorProvider.get(),
        tokenRepositoryProvider.get(),
        currentServerProvider.get(),
        permissionsInteractorProvider.get());
  }

  /**
   * Stores the seven arguments without calling any provider, so none of the mapper's inputs is
   * built until get.
   */
  public static ChatRoomsFragmentModule_ProvideRoomMapperFactory create(
      ChatRoomsFragmentModule module, Provider<Application> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<GetCurrentUserInteractor> userInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<String> currentServerProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider) {
    return new ChatRoomsFragmentModule_ProvideRoomMapperFactory(
        module,
        contextProvider,
        settingsRepositoryProvider,
        userInteractorProvider,
        tokenRepositoryProvider,
        currentServerProvider,
        permissionsInteractorProvider);
  }

  /**
   * Takes values that are already resolved, so a caller holding all six objects can build a mapper
   * without any providers.
   */
  public static RoomUiModelMapper proxyProvideRoomMapper(
      ChatRoomsFragmentModule module,
      Application context,
      SettingsRepository settingsRepository,
      GetCurrentUserInteractor userInteractor,
      TokenRepository tokenRepository,
      String currentServer,
      PermissionsInteractor permissionsInteractor) {
    // A null from provideRoomMapper makes checkNotNull throw a NullPointerException with the
    // message below; any other mapper is returned unchanged.
    return Preconditions.checkNotNull(
        module.provideRoomMapper(
            context,
            settingsRepository,
            userInteractor,
            tokenRepository,
            currentServer,
            permissionsInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
