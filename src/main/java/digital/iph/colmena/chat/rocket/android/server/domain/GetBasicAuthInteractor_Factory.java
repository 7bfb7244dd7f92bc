/*
 * Builds GetBasicAuthInteractor objects around a BasicAuthRepository. The factory only stores the
 * provider, and each get goes through provideInstance, which asks the provider for a repository at
 * that moment and builds a new interactor with it. create wraps a provider in a factory, and
 * newGetBasicAuthInteractor builds an interactor from a repository the caller already has.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import chat.rocket.android.server.domain.BasicAuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBasicAuthInteractor_Factory implements Factory<GetBasicAuthInteractor> {
  private final Provider<BasicAuthRepository> repositoryProvider;

  public GetBasicAuthInteractor_Factory(Provider<BasicAuthRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetBasicAuthInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static GetBasicAuthInteractor provideInstance(
      Provider<BasicAuthRepository> repositoryProvider) {
    return new GetBasicAuthInteractor(repositoryProvider.get());
  }

  public static GetBasicAuthInteractor_Factory create(
      Provider<BasicAuthRepository> repositoryProvider) {
    return new GetBasicAuthInteractor_Factory(repositoryProvider);
  }

  public static GetBasicAuthInteractor newGetBasicAuthInteractor(BasicAuthRepository repository) {
    return new GetBasicAuthInteractor(repository);
  }
}
