/*
 * Produces the OkHttpClient that AppModule.provideOkHttpClient assembles from an
 * HttpLoggingInterceptor and a BasicAuthenticatorInterceptor, both taken from providers held since
 * construction. get() delegates to the static provideInstance, which resolves the two interceptors
 * and calls the static proxy. That proxy forwards to the module and null-checks the client.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.util.BasicAuthenticatorInterceptor;
import digital.iph.colmena.chat.rocket.android.util.HttpLoggingInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  /**
   * This is the HttpLoggingInterceptor type from the project's own util package, as the import
   * shows, not OkHttp's logging class.
   */
  private final Provider<HttpLoggingInterceptor> loggerProvider;

  private final Provider<BasicAuthenticatorInterceptor> basicAuthenticatorProvider;

  public AppModule_ProvideOkHttpClientFactory(
      AppModule module,
      Provider<HttpLoggingInterceptor> loggerProvider,
      Provider<BasicAuthenticatorInterceptor> basicAuthenticatorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.basicAuthenticatorProvider = basicAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, loggerProvider, basicAuthenticatorProvider);
  }

  public static OkHttpClient provideInstance(
      AppModule module,
      Provider<HttpLoggingInterceptor> loggerProvider,
      Provider<BasicAuthenticatorInterceptor> basicAuthenticatorProvider) {
    // The logging interceptor is resolved before the authenticator, and both are fetched again on
    // every get(), which invokes provideOkHttpClient anew each time.
    return proxyProvideOkHttpClient(module, loggerProvider.get(), basicAuthenticatorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      AppModule module,
      Provider<HttpLoggingInterceptor> loggerProvider,
      Provider<BasicAuthenticatorInterceptor> basicAuthenticatorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, loggerProvider, basicAuthenticatorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(
      AppModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor,
      BasicAuthenticatorInterceptor basicAuthenticatorInterceptor) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(httpLoggingInterceptor, basicAuthenticatorInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
