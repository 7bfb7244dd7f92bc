/*
 * Supplies the map of setting names to Value<Object> that
 * ChatRoomsFragmentModule.providePublicSettings reads through a SettingsRepository for the current
 * server. get forwards the stored providers to provideInstance, which resolves the repository and
 * then the server string, and passes both to proxyProvidePublicSettings, where the module is
 * called and a null map is refused. No map is cached here, so every get asks the module again.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di;

import chat.rocket.core.model.Value;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;

import java.util.Map;

import javax.inject.Provider;

/**
 * The bound type is the whole map, so code that injects it receives the map itself rather than
 * single settings.
 */
public final class ChatRoomsFragmentModule_ProvidePublicSettingsFactory implements Factory<Map<String, Value<Object>>> {
  private final ChatRoomsFragmentModule module;

  private final Provider<SettingsRepository> repositoryProvider;

  private final Provider<String> currentServerProvider;

  public ChatRoomsFragmentModule_ProvidePublicSettingsFactory(
      ChatRoomsFragmentModule module, Provider<SettingsRepository> repositoryProvider, Provider<String> currentServerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.currentServerProvider = currentServerProvider;
  }

  @Override
  public Map<String,Value<Object>> get() {
    return provideInstance(module, repositoryProvider, currentServerProvider);
  }

  public static Map<String,Value<Object>> provideInstance(
      ChatRoomsFragmentModule module,
      Provider<SettingsRepository> repositoryProvider, Provider<String> currentServerProvider) {
    // The repository is resolved before the server string; both are resolved anew on every call.
    return proxyProvidePublicSettings(module, repositoryProvider.get(), currentServerProvider.get());
  }

  public static ChatRoomsFragmentModule_ProvidePublicSettingsFactory create(
      ChatRoomsFragmentModule module,
      Provider<SettingsRepository> repositoryProvider, Provider<String> currentServerProvider) {
    // Keeps the module and providers only, so no settings are read until get.
    return new ChatRoomsFragmentModule_ProvidePublicSettingsFactory(
        module, repositoryProvider, currentServerProvider);
  }

  public static Map<String,Value<Object>> proxyProvidePublicSettings(
      ChatRoomsFragmentModule module,
      SettingsRepository repository,
      String currentServer) {
    // An empty map passes this check; only a null map makes checkNotNull throw a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePublicSettings(repository, currentServer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
