/*
 * Builds GetAccountInteractor objects around an AccountsRepository. get delegates to
 * provideInstance, which asks the provider for a repository at that moment, so the repository is
 * looked up for each interactor rather than once when the factory is made. newGetAccountInteractor
 * skips the provider and takes a repository already in hand.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountInteractor_Factory implements Factory<GetAccountInteractor> {
  private final Provider<AccountsRepository> repositoryProvider;

  public GetAccountInteractor_Factory(Provider<AccountsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAccountInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static GetAccountInteractor provideInstance(
      Provider<AccountsRepository> repositoryProvider) {
    return new GetAccountInteractor(repositoryProvider.get());
  }

  public static GetAccountInteractor_Factory create(
      Provider<AccountsRepository> repositoryProvider) {
    return new GetAccountInteractor_Factory(repositoryProvider);
  }

  public static GetAccountInteractor newGetAccountInteractor(AccountsRepository repository) {
    return new GetAccountInteractor(repository);
  }
}
