/*
 * Supplies the current server as a String. get() fetches a GetCurrentServerInteractor from its
 * provider and passes it to AppModule.provideCurrentServer, and unlike the other factories here,
 * the result is returned without a null check.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;

import javax.inject.Provider;

public final class AppModule_ProvideCurrentServerFactory implements Factory<String> {
  private final AppModule module;

  /**
   * The interactor is resolved on every get(), and no String is kept between calls, so each value
   * is whatever the module computes at that call.
   */
  private final Provider<GetCurrentServerInteractor> currentServerInteractorProvider;

  public AppModule_ProvideCurrentServerFactory(
      AppModule module,
      Provider<GetCurrentServerInteractor> currentServerInteractorProvider) {
    this.module = module;
    this.currentServerInteractorProvider = currentServerInteractorProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, currentServerInteractorProvider);
  }

  public static String provideInstance(
      AppModule module,
      Provider<GetCurrentServerInteractor> currentServerInteractorProvider) {
    return proxyProvideCurrentServer(module, currentServerInteractorProvider.get());
  }

  public static AppModule_ProvideCurrentServerFactory create(
      AppModule module,
      Provider<GetCurrentServerInteractor> currentServerInteractorProvider) {
    return new AppModule_ProvideCurrentServerFactory(
        module, currentServerInteractorProvider);
  }

  public static String proxyProvideCurrentServer(
      AppModule instance, GetCurrentServerInteractor currentServerInteractor) {
    // No Preconditions check wraps this call, so consumers of this String must handle a null
    // themselves if the module can return one.
    return instance.provideCurrentServer(currentServerInteractor);
  }
}
