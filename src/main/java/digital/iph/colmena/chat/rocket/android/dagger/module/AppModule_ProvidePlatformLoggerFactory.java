/*
 * Supplies a PlatformLogger straight from AppModule.providePlatformLogger, which takes no
 * arguments, so the module reference is this factory's only state.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import chat.rocket.common.util.PlatformLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePlatformLoggerFactory implements Factory<PlatformLogger> {
  private final AppModule module;

  public AppModule_ProvidePlatformLoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PlatformLogger get() {
    return provideInstance(module);
  }

  public static PlatformLogger provideInstance(AppModule module) {
    // Each call invokes the module method anew.
    return proxyProvidePlatformLogger(module);
  }

  public static AppModule_ProvidePlatformLoggerFactory create(AppModule module) {
    return new AppModule_ProvidePlatformLoggerFactory(module);
  }

  public static PlatformLogger proxyProvidePlatformLogger(AppModule instance) {
    // A null logger raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providePlatformLogger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
