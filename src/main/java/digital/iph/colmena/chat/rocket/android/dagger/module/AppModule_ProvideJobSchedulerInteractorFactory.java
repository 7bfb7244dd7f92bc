/*
 * Builds a JobSchedulerInteractor from a JobScheduler and a JobInfo. Each is pulled from its
 * provider when get() runs and handed to AppModule.provideJobSchedulerInteractor, and the result
 * must not be null.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.JobSchedulerInteractor;

import javax.inject.Provider;

public final class AppModule_ProvideJobSchedulerInteractorFactory
    implements Factory<JobSchedulerInteractor> {
  private final AppModule module;

  /**
   * Both inputs stay as providers, so neither the scheduler nor the job description is looked up
   * until get() is called.
   */
  private final Provider<JobScheduler> jobSchedulerProvider;

  private final Provider<JobInfo> jobInfoProvider;

  public AppModule_ProvideJobSchedulerInteractorFactory(
      AppModule module,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<JobInfo> jobInfoProvider) {
    this.module = module;
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.jobInfoProvider = jobInfoProvider;
  }

  @Override
  public JobSchedulerInteractor get() {
    return provideInstance(module, jobSchedulerProvider, jobInfoProvider);
  }

  public static JobSchedulerInteractor provideInstance(
      AppModule module,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<JobInfo> jobInfoProvider) {
    // The scheduler is obtained before the JobInfo because Java evaluates arguments left to right,
    // and if either provider throws, the module method is not called.
    return proxyProvideJobSchedulerInteractor(
        module, jobSchedulerProvider.get(), jobInfoProvider.get());
  }

  public static AppModule_ProvideJobSchedulerInteractorFactory create(
      AppModule module,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<JobInfo> jobInfoProvider) {
    return new AppModule_ProvideJobSchedulerInteractorFactory(
        module, jobSchedulerProvider, jobInfoProvider);
  }

  public static JobSchedulerInteractor proxyProvideJobSchedulerInteractor(
      AppModule instance, JobScheduler jobScheduler, JobInfo jobInfo) {
    // A null interactor from the module raises NullPointerException with this message, so injected
    // code never receives a null interactor.
    return Preconditions.checkNotNull(
        instance.provideJobSchedulerInteractor(jobScheduler, jobInfo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
