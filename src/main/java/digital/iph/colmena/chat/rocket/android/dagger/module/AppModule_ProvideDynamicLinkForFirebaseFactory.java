/*
 * Supplies a DynamicLinksForFirebase helper. get() resolves the Application from contextProvider,
 * passes it to AppModule.provideDynamicLinkForFirebase, and checks that the result is not null.
 * The factory stores only the module and the provider, so every get() makes a new call into the
 * module.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.dynamiclinks.DynamicLinksForFirebase;

import javax.inject.Provider;

public final class AppModule_ProvideDynamicLinkForFirebaseFactory
    implements Factory<DynamicLinksForFirebase> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideDynamicLinkForFirebaseFactory(
      AppModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DynamicLinksForFirebase get() {
    return provideInstance(module, contextProvider);
  }

  public static DynamicLinksForFirebase provideInstance(
      AppModule module, Provider<Application> contextProvider) {
    // The Application is resolved before the module is invoked, so if the provider fails, the
    // module method does not run.
    return proxyProvideDynamicLinkForFirebase(module, contextProvider.get());
  }

  public static AppModule_ProvideDynamicLinkForFirebaseFactory create(
      AppModule module, Provider<Application> contextProvider) {
    return new AppModule_ProvideDynamicLinkForFirebaseFactory(module, contextProvider);
  }

  public static DynamicLinksForFirebase proxyProvideDynamicLinkForFirebase(
      AppModule instance, Application context) {
    // A null from the module raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideDynamicLinkForFirebase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
