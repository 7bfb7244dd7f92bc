/*
 * Builds GetAccountsInteractor objects for dependency injection, asking the held
 * AccountsRepository provider for a repository on each get() and passing it to the interactor's
 * constructor. The static create and newGetAccountsInteractor methods give the same wiring when
 * the caller holds only a provider or already has the repository.
 */
package chat.rocket.android.server.domain;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository;

import javax.inject.Provider;

public final class GetAccountsInteractor_Factory implements Factory<GetAccountsInteractor> {
  private final Provider<AccountsRepository> repositoryProvider;

  public GetAccountsInteractor_Factory(Provider<AccountsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAccountsInteractor get() {
    // Goes through the static method, so the instance path and the static path share one
    // construction rule.
    return provideInstance(repositoryProvider);
  }

  public static GetAccountsInteractor provideInstance(
      Provider<AccountsRepository> repositoryProvider) {
    return new GetAccountsInteractor(repositoryProvider.get());
  }

  public static GetAccountsInteractor_Factory create(Provider<AccountsRepository> repositoryProvider) {
    return new GetAccountsInteractor_Factory(repositoryProvider);
  }

  public static GetAccountsInteractor newGetAccountsInteractor(AccountsRepository repository) {
    return new GetAccountsInteractor(repository);
  }
}
