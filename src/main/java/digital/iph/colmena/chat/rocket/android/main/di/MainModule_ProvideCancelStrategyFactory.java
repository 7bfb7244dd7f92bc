/*
 * Supplies the CancelStrategy that MainModule builds from a LifecycleOwner and a coroutine Job.
 * get reads one owner and one job from their providers, then proxyProvideCancelStrategy passes
 * them to the module's provideCancelStrategy and rejects a null result. The strategy therefore
 * depends on the providers yielding a live owner and job when get is called.
 */
package digital.iph.colmena.chat.rocket.android.main.di;

import androidx.lifecycle.LifecycleOwner;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.Job;

public final class MainModule_ProvideCancelStrategyFactory implements Factory<CancelStrategy> {
  private final MainModule module;

  private final Provider<LifecycleOwner> ownerProvider;

  private final Provider<Job> jobsProvider;

  public MainModule_ProvideCancelStrategyFactory(MainModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.jobsProvider = jobsProvider;
  }

  @Override
  public CancelStrategy get() {
    return provideInstance(module, ownerProvider, jobsProvider);
  }

  public static CancelStrategy provideInstance(MainModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    // The owner is fetched before the job, and both are fetched anew on every get call.
    return proxyProvideCancelStrategy(module, ownerProvider.get(), jobsProvider.get());
  }

  public static MainModule_ProvideCancelStrategyFactory create(MainModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    return new MainModule_ProvideCancelStrategyFactory(module, ownerProvider, jobsProvider);
  }

  public static CancelStrategy proxyProvideCancelStrategy(MainModule instance,
      LifecycleOwner owner, Job jobs) {
    // A null return from the module causes a NullPointerException with this message rather than a
    // null CancelStrategy.
    return Preconditions.checkNotNull(instance.provideCancelStrategy(owner, jobs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
