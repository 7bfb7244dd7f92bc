/*
 * Produces an AccountsRepository by calling AppModule.provideAccountsRepository with a
 * SharedPreferences and a Moshi taken from two providers. get() delegates to the static
 * provideInstance, which resolves both providers and passes the results to
 * proxyProvideAccountsRepository. That method calls the module and turns a null result into a
 * NullPointerException. The constructor and create only store references, and nothing is resolved
 * until get() runs.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository;

import javax.inject.Provider;

public final class AppModule_ProvideAccountsRepositoryFactory implements Factory<AccountsRepository> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideAccountsRepositoryFactory(AppModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AccountsRepository get() {
    return provideInstance(module, preferencesProvider, moshiProvider);
  }

  public static AccountsRepository provideInstance(AppModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Moshi> moshiProvider) {
    // Java evaluates arguments from left to right, so the preferences are resolved before the
    // Moshi. If the preferences provider throws, the Moshi provider is never asked.
    return proxyProvideAccountsRepository(module, preferencesProvider.get(), moshiProvider.get());
  }

  public static AppModule_ProvideAccountsRepositoryFactory create(AppModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideAccountsRepositoryFactory(module, preferencesProvider, moshiProvider);
  }

  public static AccountsRepository proxyProvideAccountsRepository(AppModule instance,
      SharedPreferences preferences, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideAccountsRepository(preferences, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
