/*
 * Supplies an Android JobInfo from AppModule.provideSendMessageJob, which receives the Application
 * taken from the stored provider. get(), provideInstance and the static proxy form one chain that
 * ends in a null check.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Application;
import android.app.job.JobInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSendMessageJobFactory implements Factory<JobInfo> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideSendMessageJobFactory(
      AppModule module, Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JobInfo get() {
    return provideInstance(module, contextProvider);
  }

  public static JobInfo provideInstance(
      AppModule module, Provider<Application> contextProvider) {
    // The Application is read and provideSendMessageJob is invoked on each call; no JobInfo is
    // cached here.
    return proxyProvideSendMessageJob(module, contextProvider.get());
  }

  public static AppModule_ProvideSendMessageJobFactory create(
      AppModule module, Provider<Application> contextProvider) {
    return new AppModule_ProvideSendMessageJobFactory(module, contextProvider);
  }

  public static JobInfo proxyProvideSendMessageJob(AppModule instance, Application context) {
    // A null JobInfo makes checkNotNull throw NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideSendMessageJob(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
