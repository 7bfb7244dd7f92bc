/*
 * Produces a TokenRepository from AppModule.provideTokenRepository, which needs both
 * SharedPreferences and a Moshi instance. The factory stores the module and two providers. The get
 * method delegates to provideInstance, which resolves both providers and forwards them to the
 * proxy, where a null return is rejected.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;

import javax.inject.Provider;

public final class AppModule_ProvideTokenRepositoryFactory
    implements Factory<TokenRepository> {
  private final AppModule module;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideTokenRepositoryFactory(
      AppModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public TokenRepository get() {
    return provideInstance(module, prefsProvider, moshiProvider);
  }

  public static TokenRepository provideInstance(
      AppModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Moshi> moshiProvider) {
    // Java evaluates arguments left to right, so SharedPreferences is obtained before Moshi. Both
    // are fetched from their providers again on each call.
    return proxyProvideTokenRepository(module, prefsProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideTokenRepositoryFactory create(
      AppModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideTokenRepositoryFactory(module, prefsProvider, moshiProvider);
  }

  public static TokenRepository proxyProvideTokenRepository(
      AppModule instance, SharedPreferences prefs, Moshi moshi) {
    // Fails fast with NullPointerException if provideTokenRepository returns null.
    return Preconditions.checkNotNull(
        instance.provideTokenRepository(prefs, moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
