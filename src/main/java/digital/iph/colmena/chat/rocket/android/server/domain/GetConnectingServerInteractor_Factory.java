/*
 * Builds GetConnectingServerInteractor objects around a CurrentServerRepository. Building the
 * factory through create only stores the provider, so no repository is requested until get runs.
 * get then delegates to provideInstance, which fetches one repository and wraps it in a new
 * interactor. newGetConnectingServerInteractor does the same wrapping for a repository the caller
 * supplies directly.
 */
package digital.iph.colmena.chat.rocket.android.server.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetConnectingServerInteractor_Factory implements Factory<GetConnectingServerInteractor> {
  private final Provider<CurrentServerRepository> repositoryProvider;

  public GetConnectingServerInteractor_Factory(
      Provider<CurrentServerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetConnectingServerInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static GetConnectingServerInteractor provideInstance(
      Provider<CurrentServerRepository> repositoryProvider) {
    return new GetConnectingServerInteractor(repositoryProvider.get());
  }

  public static GetConnectingServerInteractor_Factory create(
      Provider<CurrentServerRepository> repositoryProvider) {
    return new GetConnectingServerInteractor_Factory(repositoryProvider);
  }

  public static GetConnectingServerInteractor newGetConnectingServerInteractor(
      CurrentServerRepository repository) {
    return new GetConnectingServerInteractor(repository);
  }
}
