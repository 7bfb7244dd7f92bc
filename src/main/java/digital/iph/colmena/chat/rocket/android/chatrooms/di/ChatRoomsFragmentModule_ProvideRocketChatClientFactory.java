/*
 * Supplies a RocketChatClient that ChatRoomsFragmentModule.provideRocketChatClient builds from a
 * RocketChatClientFactory and the current server string. A get call hands the two stored providers
 * to provideInstance, which resolves the factory and then the server, and passes them to
 * proxyProvideRocketChatClient, where the module is called and a null client is rejected. The
 * constructor and create just store the references.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di;

import chat.rocket.core.RocketChatClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class ChatRoomsFragmentModule_ProvideRocketChatClientFactory implements Factory<RocketChatClient> {
  private final ChatRoomsFragmentModule module;

  private final Provider<RocketChatClientFactory> factoryProvider;

  /**
   * Whichever String binding fills this provider decides which server the client is made for.
   */
  private final Provider<String> currentServerProvider;

  public ChatRoomsFragmentModule_ProvideRocketChatClientFactory(
      ChatRoomsFragmentModule module, Provider<RocketChatClientFactory> factoryProvider, Provider<String> currentServerProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.currentServerProvider = currentServerProvider;
  }

  @Override
  public RocketChatClient get() {
    return provideInstance(module, factoryProvider, currentServerProvider);
  }

  public static RocketChatClient provideInstance(
      ChatRoomsFragmentModule module,
      Provider<RocketChatClientFactory> factoryProvider, Provider<String> currentServerProvider) {
    // Both providers are resolved on every get and the module is called each time, so nothing is
    // reused unless a provider or the module returns a shared object.
    return proxyProvideRocketChatClient(module, factoryProvider.get(), currentServerProvider.get());
  }

  public static ChatRoomsFragmentModule_ProvideRocketChatClientFactory create(
      ChatRoomsFragmentModule module,
      Provider<RocketChatClientFactory> factoryProvider, Provider<String> currentServerProvider) {
    // Nothing is resolved here; the factory is only needed once get runs.
    return new ChatRoomsFragmentModule_ProvideRocketChatClientFactory(
        module, factoryProvider, currentServerProvider);
  }

  public static RocketChatClient proxyProvideRocketChatClient(
      ChatRoomsFragmentModule module,
      RocketChatClientFactory factory,
      String currentServer) {
    // A null client makes checkNotNull throw a NullPointerException with this message; any other
    // result is returned as given.
    return Preconditions.checkNotNull(
        module.provideRocketChatClient(factory, currentServer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
