/*
 * Fills the presenter field of a VideoConferenceActivity. injectMembers asks the provider for a
 * presenter on every call and hands it to the static injectPresenter, which assigns the field
 * directly. The activity's presenter field must therefore be visible from this package.
 */
package digital.iph.colmena.chat.rocket.android.videoconference.ui;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.videoconference.presenter.VideoConferencePresenter;

import javax.inject.Provider;

public final class VideoConferenceActivity_MembersInjector implements MembersInjector<VideoConferenceActivity> {
  private final Provider<VideoConferencePresenter> presenterProvider;

  public VideoConferenceActivity_MembersInjector(
      Provider<VideoConferencePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoConferenceActivity> create(
      Provider<VideoConferencePresenter> presenterProvider) {
    return new VideoConferenceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoConferenceActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(VideoConferenceActivity instance,
      VideoConferencePresenter presenter) {
    // Plain field write with no null check; whatever the provider returned, including null,
    // becomes the activity's presenter.
    instance.presenter = presenter;
  }
}
