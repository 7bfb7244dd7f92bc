/*
 * Creates a BasicAuthRepository from a SharedPreferences and a Moshi by calling
 * AppModule.provideBasicAuthRepository. get() hands the stored module and providers to
 * provideInstance, which resolves both. proxyProvideBasicAuthRepository then calls the module and
 * converts a null result into a NullPointerException with the given message. The inputs are the
 * same kinds as those the AccountsRepository factory uses, but this factory stores its own two
 * providers.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import chat.rocket.android.server.domain.BasicAuthRepository;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBasicAuthRepositoryFactory implements Factory<BasicAuthRepository> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideBasicAuthRepositoryFactory(AppModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public BasicAuthRepository get() {
    return provideInstance(module, preferencesProvider, moshiProvider);
  }

  public static BasicAuthRepository provideInstance(AppModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Moshi> moshiProvider) {
    // The preferences are resolved before the Moshi because arguments are evaluated from left to
    // right. If resolving the preferences fails, the module method is never reached.
    return proxyProvideBasicAuthRepository(module, preferencesProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideBasicAuthRepositoryFactory create(AppModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideBasicAuthRepositoryFactory(module, preferencesProvider, moshiProvider);
  }

  public static BasicAuthRepository proxyProvideBasicAuthRepository(AppModule instance,
      SharedPreferences preferences, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideBasicAuthRepository(preferences, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
