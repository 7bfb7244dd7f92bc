/*
 * Creates SaveConnectingServerInteractor objects for dependency injection from a held
 * CurrentServerRepository provider. The provider is read once per get() and its result is passed
 * to the interactor's constructor.
 */
package chat.rocket.android.server.domain;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;

import javax.inject.Provider;

public final class SaveConnectingServerInteractor_Factory implements Factory<SaveConnectingServerInteractor> {
  private final Provider<CurrentServerRepository> repositoryProvider;

  public SaveConnectingServerInteractor_Factory(
      Provider<CurrentServerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveConnectingServerInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static SaveConnectingServerInteractor provideInstance(
      Provider<CurrentServerRepository> repositoryProvider) {
    // Each call builds a new interactor. Whether successive interactors share one repository
    // depends on what the provider returns.
    return new SaveConnectingServerInteractor(repositoryProvider.get());
  }

  public static SaveConnectingServerInteractor_Factory create(
      Provider<CurrentServerRepository> repositoryProvider) {
    return new SaveConnectingServerInteractor_Factory(repositoryProvider);
  }

  /**
   * Same construction without a provider, for callers that already hold the repository.
   */
  public static SaveConnectingServerInteractor newSaveConnectingServerInteractor(
      CurrentServerRepository repository) {
    return new SaveConnectingServerInteractor(repository);
  }
}
