/*
 * Supplies an Android JobScheduler by resolving the Application, passing it to
 * AppModule.provideJobScheduler, and refusing a null result. The factory keeps no scheduler, so
 * each get() goes back to the module.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Application;
import android.app.job.JobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJobSchedulerFactory implements Factory<JobScheduler> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideJobSchedulerFactory(
      AppModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JobScheduler get() {
    return provideInstance(module, contextProvider);
  }

  public static JobScheduler provideInstance(
      AppModule module, Provider<Application> contextProvider) {
    // The Application is resolved here on each call, before the module is reached.
    return proxyProvideJobScheduler(module, contextProvider.get());
  }

  public static AppModule_ProvideJobSchedulerFactory create(
      AppModule module, Provider<Application> contextProvider) {
    return new AppModule_ProvideJobSchedulerFactory(module, contextProvider);
  }

  public static JobScheduler proxyProvideJobScheduler(
      AppModule instance, Application context) {
    // If the module yields null, callers get a NullPointerException with the message below rather
    // than a null scheduler.
    return Preconditions.checkNotNull(
        instance.provideJobScheduler(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
