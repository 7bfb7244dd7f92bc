/*
 * Supplies a kotlinx.coroutines Job for Dagger by calling provideJob on the held
 * VideoConferenceModule; each get() asks the module again, and nothing is cached here.
 */
package digital.iph.colmena.chat.rocket.android.videoconference.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.Job;

public final class VideoConferenceModule_ProvideJobFactory implements Factory<Job> {
  private final VideoConferenceModule module;

  public VideoConferenceModule_ProvideJobFactory(VideoConferenceModule module) {
    this.module = module;
  }

  @Override
  public Job get() {
    return provideInstance(module);
  }

  public static Job provideInstance(VideoConferenceModule module) {
    return proxyProvideJob(module);
  }

  public static VideoConferenceModule_ProvideJobFactory create(VideoConferenceModule module) {
    return new VideoConferenceModule_ProvideJobFactory(module);
  }

  public static Job proxyProvideJob(VideoConferenceModule instance) {
    // A null from provideJob makes checkNotNull throw a NullPointerException with this message
    // instead of returning null.
    return Preconditions.checkNotNull(instance.provideJob(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
