/*
 * Supplies the JitsiVideoConferenceView for Dagger by handing the VideoConferenceActivity from a
 * provider to VideoConferenceModule.provideVideoConferenceView. get() calls provideInstance, which
 * resolves the activity once and passes it with the module to proxyProvideVideoConferenceView.
 * That method makes the module call and rejects null.
 */
package digital.iph.colmena.chat.rocket.android.videoconference.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.videoconference.presenter.JitsiVideoConferenceView;
import digital.iph.colmena.chat.rocket.android.videoconference.ui.VideoConferenceActivity;

import javax.inject.Provider;

public final class VideoConferenceModule_ProvideVideoConferenceViewFactory implements Factory<JitsiVideoConferenceView> {
  private final VideoConferenceModule module;

  private final Provider<VideoConferenceActivity> activityProvider;

  /**
   * Only stores the module and the provider; the activity is not looked up until get().
   */
  public VideoConferenceModule_ProvideVideoConferenceViewFactory(VideoConferenceModule module,
      Provider<VideoConferenceActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public JitsiVideoConferenceView get() {
    return provideInstance(module, activityProvider);
  }

  public static JitsiVideoConferenceView provideInstance(VideoConferenceModule module,
      Provider<VideoConferenceActivity> activityProvider) {
    return proxyProvideVideoConferenceView(module, activityProvider.get());
  }

  public static VideoConferenceModule_ProvideVideoConferenceViewFactory create(
      VideoConferenceModule module, Provider<VideoConferenceActivity> activityProvider) {
    return new VideoConferenceModule_ProvideVideoConferenceViewFactory(module, activityProvider);
  }

  public static JitsiVideoConferenceView proxyProvideVideoConferenceView(
      VideoConferenceModule instance, VideoConferenceActivity activity) {
    // Whatever the module returns for the activity is exposed as a JitsiVideoConferenceView; a
    // null return throws a NullPointerException with this message instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideVideoConferenceView(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
