/*
 * Dagger factory for CancelStrategy. Each get() takes the current LifecycleOwner and Job from
 * their providers and passes them to MessageInfoFragmentModule.provideCancelStrategy. So every
 * call builds a new strategy, which registers itself as an observer on the owner's lifecycle.
 */
package chat.rocket.android.chatinformation.di;

import androidx.lifecycle.LifecycleOwner;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.Job;

/**
 * Builds the CancelStrategy through the module from the screen's LifecycleOwner and Job.
 */
public final class MessageInfoFragmentModule_ProvideCancelStrategyFactory implements Factory<CancelStrategy> {
  private final MessageInfoFragmentModule module;

  private final Provider<LifecycleOwner> ownerProvider;

  private final Provider<Job> jobsProvider;

  public MessageInfoFragmentModule_ProvideCancelStrategyFactory(MessageInfoFragmentModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.jobsProvider = jobsProvider;
  }

  @Override
  public CancelStrategy get() {
    return provideInstance(module, ownerProvider, jobsProvider);
  }

  public static CancelStrategy provideInstance(MessageInfoFragmentModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    // The providers are read here at call time, not in the constructor. With the module's unscoped
    // provideJob, each strategy gets its own Job.
    return proxyProvideCancelStrategy(module, ownerProvider.get(), jobsProvider.get());
  }

  /**
   * create only stores the module and the providers; nothing is built until get() is called.
   */
  public static MessageInfoFragmentModule_ProvideCancelStrategyFactory create(MessageInfoFragmentModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    return new MessageInfoFragmentModule_ProvideCancelStrategyFactory(module, ownerProvider, jobsProvider);
  }

  public static CancelStrategy proxyProvideCancelStrategy(MessageInfoFragmentModule instance,
      LifecycleOwner owner, Job jobs) {
    // If the module returns null, this becomes a NullPointerException with this message rather
    // than a null strategy reaching the presenter.
    return Preconditions.checkNotNull(instance.provideCancelStrategy(owner, jobs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
