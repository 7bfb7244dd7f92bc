/*
 * Supplies PermissionsInteractor objects to dependency injection. It keeps one provider for each
 * of five collaborators: the settings and permissions repositories, the current server interactor,
 * and the user and chat room role helpers. Each get() asks every provider for a value at that
 * moment and constructs a new interactor from them. create wraps the providers in a factory.
 * newPermissionsInteractor skips providers entirely when the caller already has the five objects.
 */
package chat.rocket.android.server.domain;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.helper.ChatRoomRoleHelper;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;

import javax.inject.Provider;

public final class PermissionsInteractor_Factory implements Factory<PermissionsInteractor> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<PermissionsRepository> permissionsRepositoryProvider;

  private final Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<ChatRoomRoleHelper> chatRoomRoleHelperProvider;

  /**
   * The providers are stored without being called, so no dependency is resolved until get() runs.
   */
  public PermissionsInteractor_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PermissionsRepository> permissionsRepositoryProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<ChatRoomRoleHelper> chatRoomRoleHelperProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.permissionsRepositoryProvider = permissionsRepositoryProvider;
    this.getCurrentServerInteractorProvider = getCurrentServerInteractorProvider;
    this.userHelperProvider = userHelperProvider;
    this.chatRoomRoleHelperProvider = chatRoomRoleHelperProvider;
  }

  @Override
  public PermissionsInteractor get() {
    return provideInstance(settingsRepositoryProvider, permissionsRepositoryProvider, getCurrentServerInteractorProvider, userHelperProvider, chatRoomRoleHelperProvider);
  }

  public static PermissionsInteractor provideInstance(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PermissionsRepository> permissionsRepositoryProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<ChatRoomRoleHelper> chatRoomRoleHelperProvider) {
    // Each provider is called once, left to right in argument order. The results are passed by
    // position to the PermissionsInteractor constructor, so this order must match that
    // constructor's parameter list.
    return new PermissionsInteractor(settingsRepositoryProvider.get(), permissionsRepositoryProvider.get(), getCurrentServerInteractorProvider.get(), userHelperProvider.get(), chatRoomRoleHelperProvider.get());
  }

  public static PermissionsInteractor_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PermissionsRepository> permissionsRepositoryProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<ChatRoomRoleHelper> chatRoomRoleHelperProvider) {
    return new PermissionsInteractor_Factory(settingsRepositoryProvider, permissionsRepositoryProvider, getCurrentServerInteractorProvider, userHelperProvider, chatRoomRoleHelperProvider);
  }

  /**
   * Does the same construction as provideInstance but without provider lookups, for callers that
   * already hold all five dependencies.
   */
  public static PermissionsInteractor newPermissionsInteractor(
      SettingsRepository settingsRepository, PermissionsRepository permissionsRepository,
      GetCurrentServerInteractor getCurrentServerInteractor, UserHelper userHelper,
      ChatRoomRoleHelper chatRoomRoleHelper) {
    return new PermissionsInteractor(settingsRepository, permissionsRepository, getCurrentServerInteractor, userHelper, chatRoomRoleHelper);
  }
}
