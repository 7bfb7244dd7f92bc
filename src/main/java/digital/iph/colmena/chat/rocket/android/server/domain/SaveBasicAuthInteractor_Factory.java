/*
 * Builds SaveBasicAuthInteractor objects around a BasicAuthRepository, the same repository type
 * that GetBasicAuthInteractor_Factory takes. get hands the stored provider to provideInstance,
 * which requests a repository at that time and builds a new interactor. create wraps a provider
 * without querying it, and newSaveBasicAuthInteractor works from a repository the caller supplies.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import chat.rocket.android.server.domain.BasicAuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveBasicAuthInteractor_Factory implements Factory<SaveBasicAuthInteractor> {
  private final Provider<BasicAuthRepository> repositoryProvider;

  public SaveBasicAuthInteractor_Factory(Provider<BasicAuthRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveBasicAuthInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static SaveBasicAuthInteractor provideInstance(
      Provider<BasicAuthRepository> repositoryProvider) {
    return new SaveBasicAuthInteractor(repositoryProvider.get());
  }

  public static SaveBasicAuthInteractor_Factory create(
      Provider<BasicAuthRepository> repositoryProvider) {
    return new SaveBasicAuthInteractor_Factory(repositoryProvider);
  }

  public static SaveBasicAuthInteractor newSaveBasicAuthInteractor(BasicAuthRepository repository) {
    return new SaveBasicAuthInteractor(repository);
  }
}
