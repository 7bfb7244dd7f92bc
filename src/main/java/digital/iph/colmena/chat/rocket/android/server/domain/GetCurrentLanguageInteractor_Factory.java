/*
 * Builds GetCurrentLanguageInteractor objects around a CurrentLanguageRepository, a type imported
 * from an infrastructure package rather than this domain package. The factory keeps only the
 * provider, and each get calls provideInstance, which requests a repository at that point and
 * passes it to a new interactor. newGetCurrentLanguageInteractor bypasses the provider for callers
 * that already hold a repository.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import chat.rocket.android.server.infrastructure.CurrentLanguageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentLanguageInteractor_Factory implements Factory<GetCurrentLanguageInteractor> {
  private final Provider<CurrentLanguageRepository> repositoryProvider;

  public GetCurrentLanguageInteractor_Factory(
      Provider<CurrentLanguageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCurrentLanguageInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static GetCurrentLanguageInteractor provideInstance(
      Provider<CurrentLanguageRepository> repositoryProvider) {
    return new GetCurrentLanguageInteractor(repositoryProvider.get());
  }

  public static GetCurrentLanguageInteractor_Factory create(
      Provider<CurrentLanguageRepository> repositoryProvider) {
    return new GetCurrentLanguageInteractor_Factory(repositoryProvider);
  }

  public static GetCurrentLanguageInteractor newGetCurrentLanguageInteractor(
      CurrentLanguageRepository repository) {
    return new GetCurrentLanguageInteractor(repository);
  }
}
