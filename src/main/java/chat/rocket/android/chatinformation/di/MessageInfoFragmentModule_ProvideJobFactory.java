/*
 * Dagger factory for the screen's Job. get() passes through provideInstance and proxyProvideJob to
 * MessageInfoFragmentModule.provideJob, so each call returns a new Job.
 */
package chat.rocket.android.chatinformation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.Job;

/**
 * Supplies the Job that the module creates; it is the parent of the screen's coroutines.
 */
public final class MessageInfoFragmentModule_ProvideJobFactory implements Factory<Job> {
  private final MessageInfoFragmentModule module;

  public MessageInfoFragmentModule_ProvideJobFactory(MessageInfoFragmentModule module) {
    this.module = module;
  }

  @Override
  public Job get() {
    return provideInstance(module);
  }

  public static Job provideInstance(MessageInfoFragmentModule module) {
    return proxyProvideJob(module);
  }

  public static MessageInfoFragmentModule_ProvideJobFactory create(MessageInfoFragmentModule module) {
    return new MessageInfoFragmentModule_ProvideJobFactory(module);
  }

  public static Job proxyProvideJob(MessageInfoFragmentModule instance) {
    // checkNotNull turns a null Job from the module into a NullPointerException that carries this
    // message.
    return Preconditions.checkNotNull(instance.provideJob(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
