/*
 * Builds a LocalRepository from SharedPreferences and a Moshi instance by passing both, taken from
 * their providers, to LocalModule.provideLocalRepository. Nothing is kept here, so each get asks
 * the module again. DaggerLocalComponent wraps this factory in DoubleCheck to keep one repository
 * per component.
 */
package chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;

import javax.inject.Provider;

public final class LocalModule_ProvideLocalRepositoryFactory implements Factory<LocalRepository> {
  private final LocalModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Moshi> moshiProvider;

  public LocalModule_ProvideLocalRepositoryFactory(LocalModule module,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public LocalRepository get() {
    return provideInstance(module, sharedPreferencesProvider, moshiProvider);
  }

  public static LocalRepository provideInstance(LocalModule module,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Moshi> moshiProvider) {
    // SharedPreferences is resolved before Moshi because Java evaluates arguments left to right.
    // In DaggerLocalComponent, the first read of the Moshi provider also builds its logger and
    // interactor.
    return proxyProvideLocalRepository(module, sharedPreferencesProvider.get(), moshiProvider.get());
  }

  public static LocalModule_ProvideLocalRepositoryFactory create(
      LocalModule module, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Moshi> moshiProvider) {
    return new LocalModule_ProvideLocalRepositoryFactory(module, sharedPreferencesProvider, moshiProvider);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the given message.
   */
  public static LocalRepository proxyProvideLocalRepository(LocalModule instance,
      SharedPreferences sharedPreferences, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideLocalRepository(sharedPreferences, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
