/*
 * Supplies HttpLoggingInterceptor for dependency injection. get() goes through provideInstance to
 * proxyProvideHttpLoggingInterceptor, which asks the module for the interceptor and throws a
 * NullPointerException if the module returns null. Whether callers share one interceptor depends
 * on the module method and on any scope placed around this factory.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.util.HttpLoggingInterceptor;

/**
 * Written by hand in the shape of the generated factories. Each get() calls
 * provideHttpLoggingInterceptor again.
 */
public final class AppModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final AppModule module;

  public AppModule_ProvideHttpLoggingInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(AppModule module) {
    return proxyProvideHttpLoggingInterceptor(module);
  }

  /**
   * Only wraps the module; nothing is built until get() is called.
   */
  public static AppModule_ProvideHttpLoggingInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor proxyProvideHttpLoggingInterceptor(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHttpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
