/*
 * Supplies a ChatRoomsRepository to Dagger by calling AppModule.provideChatRoomRepository, which
 * takes no arguments; get() and provideInstance both route to the static proxy method, and nothing
 * is cached here.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import chat.rocket.android.server.domain.ChatRoomsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideChatRoomRepositoryFactory
    implements Factory<ChatRoomsRepository> {
  private final AppModule module;

  public AppModule_ProvideChatRoomRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ChatRoomsRepository get() {
    return provideInstance(module);
  }

  public static ChatRoomsRepository provideInstance(AppModule module) {
    return proxyProvideChatRoomRepository(module);
  }

  public static AppModule_ProvideChatRoomRepositoryFactory create(AppModule module) {
    return new AppModule_ProvideChatRoomRepositoryFactory(module);
  }

  public static ChatRoomsRepository proxyProvideChatRoomRepository(AppModule instance) {
    // A null repository from the module fails fast as a NullPointerException with this message
    // instead of reaching injected code.
    return Preconditions.checkNotNull(
        instance.provideChatRoomRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
