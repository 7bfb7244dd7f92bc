/*
 * Supplies a LocalRepository on demand: get() hands the stored module and two providers to
 * provideInstance, which pulls a SharedPreferences and a Moshi and passes them to
 * AppModule.provideLocalRepository, and the result is null-checked before it is returned.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;

import javax.inject.Provider;

public final class AppModule_ProvideLocalRepositoryFactory implements Factory<LocalRepository> {
  private final AppModule module;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideLocalRepositoryFactory(
      AppModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public LocalRepository get() {
    return provideInstance(module, prefsProvider, moshiProvider);
  }

  public static LocalRepository provideInstance(
      AppModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Moshi> moshiProvider) {
    // Both providers are asked again on every call, preferences first and then Moshi, by Java's
    // left-to-right argument order; nothing is cached here, so whether the inputs are shared
    // depends only on those providers.
    return proxyProvideLocalRepository(module, prefsProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideLocalRepositoryFactory create(
      AppModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideLocalRepositoryFactory(module, prefsProvider, moshiProvider);
  }

  public static LocalRepository proxyProvideLocalRepository(
      AppModule instance, SharedPreferences prefs, Moshi moshi) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message, so null never reaches whoever asked for the repository.
    return Preconditions.checkNotNull(
        instance.provideLocalRepository(prefs, moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
