/*
 * Supplies a RoomUiModelMapper through ChatRoomFragmentModule.provideRoomMapper, which needs six
 * inputs. These are the Application, a SettingsRepository, a GetCurrentUserInteractor, a
 * TokenRepository, a current-server String and a PermissionsInteractor. The constructor only
 * stores the module and the six providers. get() forwards them to provideInstance, which resolves
 * each provider once in that fixed order and passes the values to the proxy method. The proxy
 * invokes the module and rejects a null result. Nothing is cached, so every get() builds a new
 * mapper and re-reads all six dependencies.
 */
package chat.rocket.android.chatroom.di;

import android.app.Application;

import chat.rocket.android.server.domain.PermissionsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentUserInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;

import javax.inject.Provider;

public final class ChatRoomFragmentModule_ProvideRoomMapperFactory implements Factory<RoomUiModelMapper> {
  private final ChatRoomFragmentModule module;

  /**
   * The Application is passed where the module method expects its context argument.
   */
  private final Provider<Application> contextProvider;

  private final Provider<SettingsRepository> repositoryProvider;

  /**
   * This user interactor may come from provideGetCurrentUserInteractor in the same module,
   * depending on how the graph binds it.
   */
  private final Provider<GetCurrentUserInteractor> userInteractorProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  /**
   * The server is an unqualified String binding, resolved afresh on each get() call.
   */
  private final Provider<String> currentServerProvider;

  private final Provider<PermissionsInteractor> permissionsInteractorProvider;

  public ChatRoomFragmentModule_ProvideRoomMapperFactory(ChatRoomFragmentModule module,
      Provider<Application> contextProvider, Provider<SettingsRepository> repositoryProvider,
      Provider<GetCurrentUserInteractor> userInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider, Provider<String> currentServerProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.currentServerProvider = currentServerProvider;
    this.permissionsInteractorProvider = permissionsInteractorProvider;
  }

  @Override
  public RoomUiModelMapper get() {
    return provideInstance(module, contextProvider, repositoryProvider, userInteractorProvider, tokenRepositoryProvider, currentServerProvider, permissionsInteractorProvider);
  }

  public static RoomUiModelMapper provideInstance(ChatRoomFragmentModule module,
      Provider<Application> contextProvider, Provider<SettingsRepository> repositoryProvider,
      Provider<GetCurrentUserInteractor> userInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider, Provider<String> currentServerProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider) {
    // The argument order must match provideRoomMapper's parameters exactly. Two of them share no
    // type, but swapping the String with another String-typed value elsewhere would compile
    // silently.
    return proxyProvideRoomMapper(module, contextProvider.get(), repositoryProvider.get(), userInteractorProvider.get(), tokenRepositoryProvider.get(), currentServerProvider.get(), permissionsInteractorProvider.get());
  }

  /**
   * Only stores the module and providers, so no dependency is resolved until get() runs.
   */
  public static ChatRoomFragmentModule_ProvideRoomMapperFactory create(
      ChatRoomFragmentModule module, Provider<Application> contextProvider,
      Provider<SettingsRepository> repositoryProvider,
      Provider<GetCurrentUserInteractor> userInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider, Provider<String> currentServerProvider,
      Provider<PermissionsInteractor> permissionsInteractorProvider) {
    return new ChatRoomFragmentModule_ProvideRoomMapperFactory(module, contextProvider, repositoryProvider, userInteractorProvider, tokenRepositoryProvider, currentServerProvider, permissionsInteractorProvider);
  }

  public static RoomUiModelMapper proxyProvideRoomMapper(ChatRoomFragmentModule instance,
      Application context, SettingsRepository repository,
      GetCurrentUserInteractor userInteractor, TokenRepository tokenRepository,
      String currentServer, PermissionsInteractor permissionsInteractor) {
    // If provideRoomMapper returns null, checkNotNull throws a NullPointerException with this
    // message rather than handing out a null mapper.
    return Preconditions.checkNotNull(instance.provideRoomMapper(context, repository, userInteractor, tokenRepository, currentServer, permissionsInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
