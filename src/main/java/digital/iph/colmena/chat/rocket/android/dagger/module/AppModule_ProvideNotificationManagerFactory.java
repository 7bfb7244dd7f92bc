/*
 * Supplies an Android NotificationManager by passing the Application from its provider to
 * AppModule.provideNotificationManager. get(), provideInstance and the static proxy form one
 * straight chain that ends in a null check.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationManagerFactory
    implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideNotificationManagerFactory(
      AppModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return provideInstance(module, contextProvider);
  }

  public static NotificationManager provideInstance(
      AppModule module, Provider<Application> contextProvider) {
    // The Application provider is read on every call and the module method runs each time; no
    // NotificationManager is kept here.
    return proxyProvideNotificationManager(module, contextProvider.get());
  }

  public static AppModule_ProvideNotificationManagerFactory create(
      AppModule module, Provider<Application> contextProvider) {
    return new AppModule_ProvideNotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager proxyProvideNotificationManager(
      AppModule instance, Application context) {
    // A null result raises NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(
        instance.provideNotificationManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
