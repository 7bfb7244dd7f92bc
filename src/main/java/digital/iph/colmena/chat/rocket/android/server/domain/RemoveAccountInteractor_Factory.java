/*
 * Builds RemoveAccountInteractor objects around an AccountsRepository, the same repository type
 * that the get-account and save-account factories take. get delegates to provideInstance, which
 * asks the provider for a repository at that moment and wraps it in a new interactor.
 * newRemoveAccountInteractor skips the provider and uses a repository passed in.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveAccountInteractor_Factory implements Factory<RemoveAccountInteractor> {
  private final Provider<AccountsRepository> repositoryProvider;

  public RemoveAccountInteractor_Factory(Provider<AccountsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RemoveAccountInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static RemoveAccountInteractor provideInstance(
      Provider<AccountsRepository> repositoryProvider) {
    return new RemoveAccountInteractor(repositoryProvider.get());
  }

  public static RemoveAccountInteractor_Factory create(
      Provider<AccountsRepository> repositoryProvider) {
    return new RemoveAccountInteractor_Factory(repositoryProvider);
  }

  public static RemoveAccountInteractor newRemoveAccountInteractor(
      AccountsRepository repository) {
    return new RemoveAccountInteractor(repository);
  }
}
