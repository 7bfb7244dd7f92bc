/*
 * Supplies the SharedPreferences that AppModule.provideMessagesSharedPreferences builds from the
 * Application. get() pulls the Application from its provider, hands it to the module method
 * through the static proxy, and rejects a null result.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMessagesSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideMessagesSharedPreferencesFactory(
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
    // The Application is fetched on each call, so the module method runs again for every request.
    return proxyProvideMessagesSharedPreferences(module, contextProvider.get());
  }

  public static AppModule_ProvideMessagesSharedPreferencesFactory create(
      AppModule module, Provider<Application> contextProvider) {
    return new AppModule_ProvideMessagesSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences proxyProvideMessagesSharedPreferences(
      AppModule instance, Application context) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        instance.provideMessagesSharedPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
