/*
 * Creates a new MessageHelper on each get() call. The helper is built from a settings interactor
 * and a current-server interactor, each drawn from its provider at that moment. The factory itself
 * stores only the two providers.
 */
package chat.rocket.android.helper;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;

import javax.inject.Provider;

public final class MessageHelper_Factory implements Factory<MessageHelper> {
  private final Provider<GetSettingsInteractor> getSettingsInteractorProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  public MessageHelper_Factory(Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider) {
    this.getSettingsInteractorProvider = getSettingsInteractorProvider;
    this.serverInteractorProvider = serverInteractorProvider;
  }

  @Override
  public MessageHelper get() {
    return provideInstance(getSettingsInteractorProvider, serverInteractorProvider);
  }

  public static MessageHelper provideInstance(
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider) {
    // Settings come first and the server interactor second, matching MessageHelper's constructor.
    // Each provider is queried exactly once per helper.
    return new MessageHelper(getSettingsInteractorProvider.get(), serverInteractorProvider.get());
  }

  public static MessageHelper_Factory create(
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider) {
    return new MessageHelper_Factory(getSettingsInteractorProvider, serverInteractorProvider);
  }

  /**
   * For callers that already hold both interactors, this skips the providers.
   */
  public static MessageHelper newMessageHelper(GetSettingsInteractor getSettingsInteractor,
      GetCurrentServerInteractor serverInteractor) {
    return new MessageHelper(getSettingsInteractor, serverInteractor);
  }
}
