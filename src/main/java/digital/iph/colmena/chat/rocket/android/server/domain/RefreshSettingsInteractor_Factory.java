/*
 * Builds RefreshSettingsInteractor objects from a RocketChatClientFactory and a
 * SettingsRepository, the same repository type that GetSettingsInteractor_Factory uses. The
 * constructor, or create, stores both providers and leaves them untouched until get runs. get then
 * calls provideInstance, which fetches one value from each provider and builds a new interactor.
 * newRefreshSettingsInteractor builds one from objects the caller passes in.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class RefreshSettingsInteractor_Factory implements Factory<RefreshSettingsInteractor> {
  private final Provider<RocketChatClientFactory> factoryProvider;

  private final Provider<SettingsRepository> repositoryProvider;

  public RefreshSettingsInteractor_Factory(Provider<RocketChatClientFactory> factoryProvider,
      Provider<SettingsRepository> repositoryProvider) {
    this.factoryProvider = factoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RefreshSettingsInteractor get() {
    return provideInstance(factoryProvider, repositoryProvider);
  }

  public static RefreshSettingsInteractor provideInstance(
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<SettingsRepository> repositoryProvider) {
    // The arguments follow the interactor constructor's order, client factory first and repository
    // second, and the providers are queried in that same order.
    return new RefreshSettingsInteractor(factoryProvider.get(), repositoryProvider.get());
  }

  public static RefreshSettingsInteractor_Factory create(
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<SettingsRepository> repositoryProvider) {
    return new RefreshSettingsInteractor_Factory(factoryProvider, repositoryProvider);
  }

  public static RefreshSettingsInteractor newRefreshSettingsInteractor(
      RocketChatClientFactory factory, SettingsRepository repository) {
    return new RefreshSettingsInteractor(factory, repository);
  }
}
