/*
 * Supplies a CancelStrategy for Dagger by calling VideoConferenceModule.provideCancelStrategy with
 * a LifecycleOwner and a coroutine Job taken from two providers. get() goes to provideInstance,
 * which resolves the owner and then the job and hands both to proxyProvideCancelStrategy. That
 * method calls the module and rejects a null result.
 */
package digital.iph.colmena.chat.rocket.android.videoconference.di;

import androidx.lifecycle.LifecycleOwner;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.Job;

public final class VideoConferenceModule_ProvideCancelStrategyFactory implements Factory<CancelStrategy> {
  /**
   * The module is held directly rather than through a provider; its provideCancelStrategy method
   * does the actual building.
   */
  private final VideoConferenceModule module;

  private final Provider<LifecycleOwner> ownerProvider;

  private final Provider<Job> jobsProvider;

  public VideoConferenceModule_ProvideCancelStrategyFactory(VideoConferenceModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.jobsProvider = jobsProvider;
  }

  @Override
  public CancelStrategy get() {
    return provideInstance(module, ownerProvider, jobsProvider);
  }

  public static CancelStrategy provideInstance(VideoConferenceModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    return proxyProvideCancelStrategy(module, ownerProvider.get(), jobsProvider.get());
  }

  public static VideoConferenceModule_ProvideCancelStrategyFactory create(
      VideoConferenceModule module, Provider<LifecycleOwner> ownerProvider,
      Provider<Job> jobsProvider) {
    return new VideoConferenceModule_ProvideCancelStrategyFactory(module, ownerProvider, jobsProvider);
  }

  public static CancelStrategy proxyProvideCancelStrategy(VideoConferenceModule instance,
      LifecycleOwner owner, Job jobs) {
    // checkNotNull throws a NullPointerException with the given message if the module returns
    // null, so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideCancelStrategy(owner, jobs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
