/*
 * Supplies a Markwon SpannableConfiguration to Dagger. get() resolves the Application from its
 * provider, passes it to AppModule.provideConfiguration, and checks that the result is not null.
 * No configuration is stored, so each get() builds through the module again.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.noties.markwon.SpannableConfiguration;

public final class AppModule_ProvideConfigurationFactory
    implements Factory<SpannableConfiguration> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideConfigurationFactory(
      AppModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SpannableConfiguration get() {
    return provideInstance(module, contextProvider);
  }

  public static SpannableConfiguration provideInstance(
      AppModule module, Provider<Application> contextProvider) {
    // The Application is fetched here on every call, so the provider alone decides whether the
    // same context object is reused.
    return proxyProvideConfiguration(module, contextProvider.get());
  }

  public static AppModule_ProvideConfigurationFactory create(
      AppModule module, Provider<Application> contextProvider) {
    return new AppModule_ProvideConfigurationFactory(module, contextProvider);
  }

  public static SpannableConfiguration proxyProvideConfiguration(
      AppModule instance, Application context) {
    // Throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideConfiguration(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
