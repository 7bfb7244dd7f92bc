/*
 * Factory<PlatformLogger> over LocalModule. get() goes through provideInstance and
 * proxyProvidePlatformLogger to the module, which in turn asks its own AppModule. A null logger is
 * rejected with a NullPointerException.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.common.util.PlatformLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape of the generated factories. Each get() calls providePlatformLogger
 * again.
 */
public final class LocalModule_ProvidePlatformLoggerFactory implements Factory<PlatformLogger> {
  private final LocalModule module;

  public LocalModule_ProvidePlatformLoggerFactory(LocalModule module) {
    this.module = module;
  }

  @Override
  public PlatformLogger get() {
    return provideInstance(module);
  }

  public static PlatformLogger provideInstance(LocalModule module) {
    return proxyProvidePlatformLogger(module);
  }

  /**
   * create only stores the module; no logger is made until get() is called.
   */
  public static LocalModule_ProvidePlatformLoggerFactory create(LocalModule module) {
    return new LocalModule_ProvidePlatformLoggerFactory(module);
  }

  public static PlatformLogger proxyProvidePlatformLogger(LocalModule instance) {
    // The message names the rule that a non-@Nullable provider must not return null.
    return Preconditions.checkNotNull(
        instance.providePlatformLogger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
