/*
 * Provides a PermissionsRepository built by AppModule.providePermissionsRepository from a
 * LocalRepository and a Moshi. The constructor stores the module and providers, and get() goes
 * through the static provideInstance. provideInstance resolves both providers and calls the static
 * proxy, which rejects a null result.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import chat.rocket.android.server.domain.PermissionsRepository;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;

import javax.inject.Provider;

public final class AppModule_ProvidePermissionsRepositoryFactory
    implements Factory<PermissionsRepository> {
  private final AppModule module;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvidePermissionsRepositoryFactory(
      AppModule module,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.localRepositoryProvider = localRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public PermissionsRepository get() {
    return provideInstance(module, localRepositoryProvider, moshiProvider);
  }

  public static PermissionsRepository provideInstance(
      AppModule module,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    // Resolution order is LocalRepository then Moshi, repeated on every call because this class
    // caches nothing.
    return proxyProvidePermissionsRepository(
        module, localRepositoryProvider.get(), moshiProvider.get());
  }

  /**
   * create only stores its arguments; no provider is touched until get().
   */
  public static AppModule_ProvidePermissionsRepositoryFactory create(
      AppModule module,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    return new AppModule_ProvidePermissionsRepositoryFactory(
        module, localRepositoryProvider, moshiProvider);
  }

  public static PermissionsRepository proxyProvidePermissionsRepository(
      AppModule instance, LocalRepository localRepository, Moshi moshi) {
    // A null repository makes checkNotNull throw NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        instance.providePermissionsRepository(localRepository, moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
