/*
 * Builds UserHelper objects for Dagger from three providers: a local repository, a current-server
 * interactor and a settings repository. create stores the providers, and get forwards them to the
 * static provideInstance, which reads one value from each provider per call and passes them to the
 * UserHelper constructor. newUserHelper does the same with values already in hand. The factory
 * keeps no instance, so every get returns a fresh UserHelper.
 */
package digital.iph.colmena.chat.rocket.android.helper;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;

import javax.inject.Provider;

public final class UserHelper_Factory implements Factory<UserHelper> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public UserHelper_Factory(Provider<LocalRepository> localRepositoryProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.getCurrentServerInteractorProvider = getCurrentServerInteractorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public UserHelper get() {
    return provideInstance(localRepositoryProvider, getCurrentServerInteractorProvider, settingsRepositoryProvider);
  }

  public static UserHelper provideInstance(Provider<LocalRepository> localRepositoryProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    // Each provider's get runs once per call, in the order written here. Any sharing of the
    // repositories between helpers comes from those providers, not from this factory.
    return new UserHelper(localRepositoryProvider.get(), getCurrentServerInteractorProvider.get(), settingsRepositoryProvider.get());
  }

  public static UserHelper_Factory create(
      Provider<LocalRepository> localRepositoryProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new UserHelper_Factory(localRepositoryProvider, getCurrentServerInteractorProvider, settingsRepositoryProvider);
  }

  /**
   * Takes resolved values rather than providers, for callers that already hold the dependencies.
   */
  public static UserHelper newUserHelper(LocalRepository localRepository,
      GetCurrentServerInteractor getCurrentServerInteractor,
      SettingsRepository settingsRepository) {
    return new UserHelper(localRepository, getCurrentServerInteractor, settingsRepository);
  }
}
