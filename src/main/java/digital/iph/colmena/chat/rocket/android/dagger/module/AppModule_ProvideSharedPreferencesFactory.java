/*
 * Builds SharedPreferences for injection by handing the Application from contextProvider to
 * AppModule.provideSharedPreferences. The get and provideInstance methods both resolve the
 * Application when called and pass it to the proxy method, which rejects a null result. The static
 * create method builds the factory from its two dependencies.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideSharedPreferencesFactory(
      AppModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static SharedPreferences provideInstance(
      AppModule module, Provider<Application> contextProvider) {
    return proxyProvideSharedPreferences(module, contextProvider.get());
  }

  public static AppModule_ProvideSharedPreferencesFactory create(
      AppModule module, Provider<Application> contextProvider) {
    return new AppModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null.
   */
  public static SharedPreferences proxyProvideSharedPreferences(
      AppModule instance, Application context) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
