/*
 * Builds RocketChatClientFactory objects from providers of an OkHttpClient, a TokenRepository and
 * a PlatformLogger. get() hands the three stored providers to the static provideInstance, which
 * resolves each one once per call and passes the results to the constructor.
 * newRocketChatClientFactory does the same with values the caller already holds, and create only
 * wraps the providers in a new factory.
 */
package digital.iph.colmena.chat.rocket.android.server.infrastructure;

import chat.rocket.common.util.PlatformLogger;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RocketChatClientFactory_Factory implements Factory<RocketChatClientFactory> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<TokenRepository> repositoryProvider;

  private final Provider<PlatformLogger> loggerProvider;

  public RocketChatClientFactory_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<TokenRepository> repositoryProvider, Provider<PlatformLogger> loggerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RocketChatClientFactory get() {
    return provideInstance(okHttpClientProvider, repositoryProvider, loggerProvider);
  }

  public static RocketChatClientFactory provideInstance(
      Provider<OkHttpClient> okHttpClientProvider, Provider<TokenRepository> repositoryProvider,
      Provider<PlatformLogger> loggerProvider) {
    // Java evaluates the arguments left to right, so the client is obtained first and the logger
    // last, and a provider that throws stops construction before the later ones run. Whether
    // factories built by separate calls share one OkHttpClient depends on how that provider is
    // bound.
    return new RocketChatClientFactory(okHttpClientProvider.get(), repositoryProvider.get(), loggerProvider.get());
  }

  public static RocketChatClientFactory_Factory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<TokenRepository> repositoryProvider,
      Provider<PlatformLogger> loggerProvider) {
    return new RocketChatClientFactory_Factory(okHttpClientProvider, repositoryProvider, loggerProvider);
  }

  public static RocketChatClientFactory newRocketChatClientFactory(OkHttpClient okHttpClient,
      TokenRepository repository, PlatformLogger logger) {
    return new RocketChatClientFactory(okHttpClient, repository, logger);
  }
}
