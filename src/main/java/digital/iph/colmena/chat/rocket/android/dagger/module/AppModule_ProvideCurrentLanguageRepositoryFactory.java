/*
 * Supplies a CurrentLanguageRepository by resolving SharedPreferences from prefsProvider and
 * handing them to AppModule.provideCurrentLanguageRepository. The path is get(), provideInstance,
 * then the static proxy, which refuses a null repository. The factory holds only the module and
 * the provider, never a built repository.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import chat.rocket.android.server.infrastructure.CurrentLanguageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCurrentLanguageRepositoryFactory
    implements Factory<CurrentLanguageRepository> {
  private final AppModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public AppModule_ProvideCurrentLanguageRepositoryFactory(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CurrentLanguageRepository get() {
    return provideInstance(module, prefsProvider);
  }

  public static CurrentLanguageRepository provideInstance(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    // The preferences are obtained here, right before the module call, so a failing provider means
    // the module method is never reached.
    return proxyProvideCurrentLanguageRepository(module, prefsProvider.get());
  }

  public static AppModule_ProvideCurrentLanguageRepositoryFactory create(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    return new AppModule_ProvideCurrentLanguageRepositoryFactory(module, prefsProvider);
  }

  public static CurrentLanguageRepository proxyProvideCurrentLanguageRepository(
      AppModule instance, SharedPreferences prefs) {
    // A null result raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideCurrentLanguageRepository(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
