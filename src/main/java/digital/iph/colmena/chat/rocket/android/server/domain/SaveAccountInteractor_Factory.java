/*
 * Builds SaveAccountInteractor objects around an AccountsRepository. Only the provider is kept,
 * and each get goes through provideInstance, which fetches a repository at call time and builds a
 * new interactor with it. newSaveAccountInteractor builds one from a repository already in hand,
 * without any provider.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveAccountInteractor_Factory implements Factory<SaveAccountInteractor> {
  private final Provider<AccountsRepository> repositoryProvider;

  public SaveAccountInteractor_Factory(Provider<AccountsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveAccountInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static SaveAccountInteractor provideInstance(
      Provider<AccountsRepository> repositoryProvider) {
    return new SaveAccountInteractor(repositoryProvider.get());
  }

  public static SaveAccountInteractor_Factory create(
      Provider<AccountsRepository> repositoryProvider) {
    return new SaveAccountInteractor_Factory(repositoryProvider);
  }

  public static SaveAccountInteractor newSaveAccountInteractor(AccountsRepository repository) {
    return new SaveAccountInteractor(repository);
  }
}
