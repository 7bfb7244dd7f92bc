/*
 * Builds RefreshPermissionsInteractor objects that need two collaborators, a
 * RocketChatClientFactory and a PermissionsRepository. The factory stores a provider for each, and
 * get passes both providers to provideInstance, which fetches one value from each and feeds them
 * to the interactor's constructor. newRefreshPermissionsInteractor does the same with objects the
 * caller already has.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import chat.rocket.android.server.domain.PermissionsRepository;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class RefreshPermissionsInteractor_Factory implements Factory<RefreshPermissionsInteractor> {
  private final Provider<RocketChatClientFactory> factoryProvider;

  private final Provider<PermissionsRepository> repositoryProvider;

  public RefreshPermissionsInteractor_Factory(Provider<RocketChatClientFactory> factoryProvider,
      Provider<PermissionsRepository> repositoryProvider) {
    this.factoryProvider = factoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RefreshPermissionsInteractor get() {
    return provideInstance(factoryProvider, repositoryProvider);
  }

  public static RefreshPermissionsInteractor provideInstance(
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<PermissionsRepository> repositoryProvider) {
    // Both providers are asked on every call, so each interactor gets whatever values the
    // providers return at that moment. The client factory is requested first and the repository
    // second.
    return new RefreshPermissionsInteractor(factoryProvider.get(), repositoryProvider.get());
  }

  public static RefreshPermissionsInteractor_Factory create(
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<PermissionsRepository> repositoryProvider) {
    return new RefreshPermissionsInteractor_Factory(factoryProvider, repositoryProvider);
  }

  public static RefreshPermissionsInteractor newRefreshPermissionsInteractor(
      RocketChatClientFactory factory, PermissionsRepository repository) {
    return new RefreshPermissionsInteractor(factory, repository);
  }
}
