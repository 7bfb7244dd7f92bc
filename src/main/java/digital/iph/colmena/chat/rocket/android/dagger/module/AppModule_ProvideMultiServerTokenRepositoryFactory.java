/*
 * Yields a MultiServerTokenRepository built by AppModule.provideMultiServerTokenRepository from a
 * LocalRepository and a Moshi. The constructor only stores the module and both providers. get()
 * and provideInstance resolve them, and the static proxy forwards to the module and rejects null.
 * Its LocalRepository input is the same type that AppModule_ProvideLocalRepositoryFactory
 * supplies.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import chat.rocket.android.server.domain.MultiServerTokenRepository;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;

import javax.inject.Provider;

public final class AppModule_ProvideMultiServerTokenRepositoryFactory
    implements Factory<MultiServerTokenRepository> {
  private final AppModule module;

  private final Provider<LocalRepository> repositoryProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideMultiServerTokenRepositoryFactory(
      AppModule module,
      Provider<LocalRepository> repositoryProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MultiServerTokenRepository get() {
    return provideInstance(module, repositoryProvider, moshiProvider);
  }

  public static MultiServerTokenRepository provideInstance(
      AppModule module,
      Provider<LocalRepository> repositoryProvider,
      Provider<Moshi> moshiProvider) {
    // The repository provider is asked before the Moshi provider each time get() runs, so two
    // calls resolve both dependencies twice.
    return proxyProvideMultiServerTokenRepository(
        module, repositoryProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideMultiServerTokenRepositoryFactory create(
      AppModule module,
      Provider<LocalRepository> repositoryProvider,
      Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideMultiServerTokenRepositoryFactory(
        module, repositoryProvider, moshiProvider);
  }

  public static MultiServerTokenRepository proxyProvideMultiServerTokenRepository(
      AppModule instance, LocalRepository repository, Moshi moshi) {
    // If the module returns null, checkNotNull raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideMultiServerTokenRepository(repository, moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
