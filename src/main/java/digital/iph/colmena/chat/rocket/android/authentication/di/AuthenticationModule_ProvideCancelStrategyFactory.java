/*
 * Supplies a CancelStrategy by passing a LifecycleOwner and a coroutine Job, each from its own
 * provider, to AuthenticationModule.provideCancelStrategy. Every get resolves both providers again
 * through provideInstance. The proxy method then calls the module and rejects a null result.
 * create stores the module and the two providers without resolving either.
 */
package digital.iph.colmena.chat.rocket.android.authentication.di;

import androidx.lifecycle.LifecycleOwner;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.Job;

public final class AuthenticationModule_ProvideCancelStrategyFactory implements Factory<CancelStrategy> {
  private final AuthenticationModule module;

  private final Provider<LifecycleOwner> ownerProvider;

  private final Provider<Job> jobsProvider;

  public AuthenticationModule_ProvideCancelStrategyFactory(AuthenticationModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.jobsProvider = jobsProvider;
  }

  @Override
  public CancelStrategy get() {
    return provideInstance(module, ownerProvider, jobsProvider);
  }

  public static CancelStrategy provideInstance(AuthenticationModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    // The owner is resolved before the job. If ownerProvider throws, jobsProvider is never called
    // and the module is not reached.
    return proxyProvideCancelStrategy(module, ownerProvider.get(), jobsProvider.get());
  }

  public static AuthenticationModule_ProvideCancelStrategyFactory create(
      AuthenticationModule module, Provider<LifecycleOwner> ownerProvider,
      Provider<Job> jobsProvider) {
    return new AuthenticationModule_ProvideCancelStrategyFactory(module, ownerProvider, jobsProvider);
  }

  public static CancelStrategy proxyProvideCancelStrategy(AuthenticationModule instance,
      LifecycleOwner owner, Job jobs) {
    // If the module returns null, a NullPointerException with this message is thrown instead of
    // passing null on.
    return Preconditions.checkNotNull(instance.provideCancelStrategy(owner, jobs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
