/*
 * Constructs DatabaseManagerFactory objects for injection from an Application and a
 * TokenRepository. The get method resolves both providers and calls the constructor through
 * provideInstance. newDatabaseManagerFactory builds one directly from values the caller already
 * has. There is no null check here because a constructor cannot return null.
 */
package digital.iph.colmena.chat.rocket.android.db;

import android.app.Application;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;

import javax.inject.Provider;

public final class DatabaseManagerFactory_Factory implements Factory<DatabaseManagerFactory> {
  private final Provider<Application> contextProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public DatabaseManagerFactory_Factory(
      Provider<Application> contextProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public DatabaseManagerFactory get() {
    return provideInstance(contextProvider, tokenRepositoryProvider);
  }

  public static DatabaseManagerFactory provideInstance(
      Provider<Application> contextProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    // Each call creates a new DatabaseManagerFactory, so sharing one instance needs scoping on
    // whatever wraps this factory.
    return new DatabaseManagerFactory(contextProvider.get(), tokenRepositoryProvider.get());
  }

  public static DatabaseManagerFactory_Factory create(
      Provider<Application> contextProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    return new DatabaseManagerFactory_Factory(contextProvider, tokenRepositoryProvider);
  }

  /**
   * Bypasses the providers entirely, for callers that already hold both arguments.
   */
  public static DatabaseManagerFactory newDatabaseManagerFactory(
      Application context, TokenRepository tokenRepository) {
    return new DatabaseManagerFactory(context, tokenRepository);
  }
}
