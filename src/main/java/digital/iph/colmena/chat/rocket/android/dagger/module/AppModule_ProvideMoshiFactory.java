/*
 * Creates the Moshi JSON instance from a PlatformLogger and a GetCurrentServerInteractor by
 * calling AppModule.provideMoshi. get() resolves both providers through the static
 * provideInstance, and the static proxy null-checks what the module returns. Other factories in
 * this package, such as those for LocalRepository and the token and permissions repositories, take
 * a Provider<Moshi> that this factory's type satisfies.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import chat.rocket.common.util.PlatformLogger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;

import javax.inject.Provider;

public final class AppModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final AppModule module;

  private final Provider<PlatformLogger> loggerProvider;

  private final Provider<GetCurrentServerInteractor> currentServerInteractorProvider;

  public AppModule_ProvideMoshiFactory(
      AppModule module,
      Provider<PlatformLogger> loggerProvider,
      Provider<GetCurrentServerInteractor> currentServerInteractorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.currentServerInteractorProvider = currentServerInteractorProvider;
  }

  @Override
  public Moshi get() {
    return provideInstance(module, loggerProvider, currentServerInteractorProvider);
  }

  public static Moshi provideInstance(
      AppModule module,
      Provider<PlatformLogger> loggerProvider,
      Provider<GetCurrentServerInteractor> currentServerInteractorProvider) {
    // The logger is obtained before the interactor, on every call; nothing is cached, so each
    // get() leads to a fresh provideMoshi call.
    return proxyProvideMoshi(
        module, loggerProvider.get(), currentServerInteractorProvider.get());
  }

  public static AppModule_ProvideMoshiFactory create(
      AppModule module,
      Provider<PlatformLogger> loggerProvider,
      Provider<GetCurrentServerInteractor> currentServerInteractorProvider) {
    return new AppModule_ProvideMoshiFactory(module, loggerProvider, currentServerInteractorProvider);
  }

  public static Moshi proxyProvideMoshi(
      AppModule instance, PlatformLogger logger, GetCurrentServerInteractor currentServerInteractor) {
    // A null Moshi causes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideMoshi(logger, currentServerInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
