/*
 * Builds GetCurrentServerInteractor objects around a CurrentServerRepository, the same repository
 * type that the connecting-server and save-current-server factories take. Only the provider is
 * stored, and each get runs provideInstance, which fetches a repository at that time and builds a
 * new interactor. newGetCurrentServerInteractor builds one straight from a supplied repository.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentServerInteractor_Factory implements Factory<GetCurrentServerInteractor> {
  private final Provider<CurrentServerRepository> repositoryProvider;

  public GetCurrentServerInteractor_Factory(Provider<CurrentServerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCurrentServerInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static GetCurrentServerInteractor provideInstance(
      Provider<CurrentServerRepository> repositoryProvider) {
    return new GetCurrentServerInteractor(repositoryProvider.get());
  }

  public static GetCurrentServerInteractor_Factory create(
      Provider<CurrentServerRepository> repositoryProvider) {
    return new GetCurrentServerInteractor_Factory(repositoryProvider);
  }

  public static GetCurrentServerInteractor newGetCurrentServerInteractor(
      CurrentServerRepository repository) {
    return new GetCurrentServerInteractor(repository);
  }
}
