/*
 * Produces a MessagesRepository by fetching a DatabaseManager from its provider and passing it to
 * AppModule.provideMessageRepository. get() and the static provideInstance share the same path,
 * and the module's result is null-checked before return.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.server.domain.MessagesRepository;

import javax.inject.Provider;

public final class AppModule_ProvideMessageRepositoryFactory implements Factory<MessagesRepository> {
  private final AppModule module;

  private final Provider<DatabaseManager> databaseManagerProvider;

  public AppModule_ProvideMessageRepositoryFactory(
      AppModule module, Provider<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public MessagesRepository get() {
    return provideInstance(module, databaseManagerProvider);
  }

  public static MessagesRepository provideInstance(
      AppModule module, Provider<DatabaseManager> databaseManagerProvider) {
    // The DatabaseManager provider is queried on every call; this class holds no cached
    // repository.
    return proxyProvideMessageRepository(module, databaseManagerProvider.get());
  }

  public static AppModule_ProvideMessageRepositoryFactory create(
      AppModule module, Provider<DatabaseManager> databaseManagerProvider) {
    return new AppModule_ProvideMessageRepositoryFactory(module, databaseManagerProvider);
  }

  public static MessagesRepository proxyProvideMessageRepository(
      AppModule instance, DatabaseManager databaseManager) {
    // A null repository from the module triggers a NullPointerException with the fixed message
    // rather than being returned.
    return Preconditions.checkNotNull(
        instance.provideMessageRepository(databaseManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
