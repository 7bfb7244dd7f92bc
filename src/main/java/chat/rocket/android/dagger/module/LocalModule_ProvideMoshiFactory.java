/*
 * Makes the Moshi instance by giving LocalModule.provideMoshi a PlatformLogger and a
 * GetCurrentServerInteractor, each drawn from its provider when get is called. The factory holds
 * only the module and the two providers and keeps no result. In DaggerLocalComponent, the
 * single-instance behaviour comes from the DoubleCheck wrapper placed around this factory.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.common.util.PlatformLogger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;

import javax.inject.Provider;

public final class LocalModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final LocalModule module;

  private final Provider<PlatformLogger> loggerProvider;

  private final Provider<GetCurrentServerInteractor> currentServerInteractorProvider;

  public LocalModule_ProvideMoshiFactory(LocalModule module,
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

  public static Moshi provideInstance(LocalModule module,
      Provider<PlatformLogger> loggerProvider,
      Provider<GetCurrentServerInteractor> currentServerInteractorProvider) {
    // The logger is resolved before the interactor because Java evaluates arguments left to right.
    // If either provider throws, provideMoshi is never called.
    return proxyProvideMoshi(module, loggerProvider.get(), currentServerInteractorProvider.get());
  }

  public static LocalModule_ProvideMoshiFactory create(LocalModule module,
      Provider<PlatformLogger> loggerProvider,
      Provider<GetCurrentServerInteractor> currentServerInteractorProvider) {
    return new LocalModule_ProvideMoshiFactory(module, loggerProvider, currentServerInteractorProvider);
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null.
   */
  public static Moshi proxyProvideMoshi(LocalModule instance, PlatformLogger logger,
      GetCurrentServerInteractor currentServerInteractor) {
    return Preconditions.checkNotNull(instance.provideMoshi(logger, currentServerInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
