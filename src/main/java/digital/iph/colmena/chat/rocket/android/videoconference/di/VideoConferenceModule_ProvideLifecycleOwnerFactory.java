/*
 * Supplies a LifecycleOwner for Dagger by passing the VideoConferenceActivity from a provider to
 * VideoConferenceModule.provideLifecycleOwner. get() calls provideInstance, which resolves the
 * activity and hands it with the module to proxyProvideLifecycleOwner. That method is the only
 * place the module is called, and it rejects a null result.
 */
package digital.iph.colmena.chat.rocket.android.videoconference.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.videoconference.ui.VideoConferenceActivity;

import javax.inject.Provider;

public final class VideoConferenceModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final VideoConferenceModule module;

  private final Provider<VideoConferenceActivity> activityProvider;

  public VideoConferenceModule_ProvideLifecycleOwnerFactory(VideoConferenceModule module,
      Provider<VideoConferenceActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideInstance(module, activityProvider);
  }

  public static LifecycleOwner provideInstance(VideoConferenceModule module,
      Provider<VideoConferenceActivity> activityProvider) {
    // The activity is resolved on every call, so each get() reflects whatever the activity
    // provider yields at that moment.
    return proxyProvideLifecycleOwner(module, activityProvider.get());
  }

  public static VideoConferenceModule_ProvideLifecycleOwnerFactory create(
      VideoConferenceModule module, Provider<VideoConferenceActivity> activityProvider) {
    return new VideoConferenceModule_ProvideLifecycleOwnerFactory(module, activityProvider);
  }

  public static LifecycleOwner proxyProvideLifecycleOwner(VideoConferenceModule instance,
      VideoConferenceActivity activity) {
    // checkNotNull turns a null owner from the module into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
