/*
 * Builds SaveCurrentServerInteractor objects around a CurrentServerRepository, the type also taken
 * by the factories for the current-server and connecting-server interactors. The constructor only
 * stores the provider, and each get calls provideInstance, which fetches a repository at that
 * point and passes it to a new interactor. newSaveCurrentServerInteractor uses a supplied
 * repository directly.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveCurrentServerInteractor_Factory implements Factory<SaveCurrentServerInteractor> {
  private final Provider<CurrentServerRepository> repositoryProvider;

  public SaveCurrentServerInteractor_Factory(Provider<CurrentServerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveCurrentServerInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static SaveCurrentServerInteractor provideInstance(
      Provider<CurrentServerRepository> repositoryProvider) {
    return new SaveCurrentServerInteractor(repositoryProvider.get());
  }

  public static SaveCurrentServerInteractor_Factory create(
      Provider<CurrentServerRepository> repositoryProvider) {
    return new SaveCurrentServerInteractor_Factory(repositoryProvider);
  }

  public static SaveCurrentServerInteractor newSaveCurrentServerInteractor(
      CurrentServerRepository repository) {
    return new SaveCurrentServerInteractor(repository);
  }
}
