/*
 * Builds GetSettingsInteractor objects around a SettingsRepository. get hands the stored provider
 * to provideInstance, which requests a repository at call time and builds a new interactor.
 * newGetSettingsInteractor takes a repository directly, and create wraps a provider in a factory
 * without querying it.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSettingsInteractor_Factory implements Factory<GetSettingsInteractor> {
  private final Provider<SettingsRepository> repositoryProvider;

  public GetSettingsInteractor_Factory(Provider<SettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetSettingsInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static GetSettingsInteractor provideInstance(
      Provider<SettingsRepository> repositoryProvider) {
    return new GetSettingsInteractor(repositoryProvider.get());
  }

  public static GetSettingsInteractor_Factory create(
      Provider<SettingsRepository> repositoryProvider) {
    return new GetSettingsInteractor_Factory(repositoryProvider);
  }

  public static GetSettingsInteractor newGetSettingsInteractor(SettingsRepository repository) {
    return new GetSettingsInteractor(repository);
  }
}
