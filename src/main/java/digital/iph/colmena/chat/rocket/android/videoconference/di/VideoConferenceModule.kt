/*
 * Supplies the video call screen's dependencies from its activity: the activity serves both as the
 * call view and as the lifecycle owner, and a CancelStrategy is built from that owner and a Job.
 */
package digital.iph.colmena.chat.rocket.android.videoconference.di

import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.core.lifecycle.CancelStrategy
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.videoconference.presenter.JitsiVideoConferenceView
import digital.iph.colmena.chat.rocket.android.videoconference.ui.VideoConferenceActivity
import kotlinx.coroutines.Job

@Module
class VideoConferenceModule {

    @Provides
    fun provideVideoConferenceView(activity: VideoConferenceActivity): JitsiVideoConferenceView = activity

    @Provides
    fun provideLifecycleOwner(activity: VideoConferenceActivity): LifecycleOwner = activity

    /**
     * Unscoped, so each request for a Job gets a new one.
     */
    @Provides
    fun provideJob(): Job = Job()

    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
