/*
 * Registers injection for VideoConferenceActivity. Its class is the map key, and the value is the
 * Builder of the nested subcomponent, which binds through @Binds @IntoMap. The subcomponent's
 * bindings come from VideoConferenceModule only, and the PerActivity scope holds for as long as
 * that subcomponent instance exists.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerActivity;
import digital.iph.colmena.chat.rocket.android.videoconference.di.VideoConferenceModule;
import digital.iph.colmena.chat.rocket.android.videoconference.ui.VideoConferenceActivity;

@dagger.Module(subcomponents = ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent.class)
public abstract class ActivityBuilder_BindVideoConferenceActivity {
  /**
   * The private constructor prevents instances, because the class only declares bindings.
   */
  private ActivityBuilder_BindVideoConferenceActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(VideoConferenceActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(VideoConferenceActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {
      VideoConferenceModule.class
  })
  @PerActivity
  public interface VideoConferenceActivitySubcomponent extends AndroidInjector<VideoConferenceActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VideoConferenceActivity> {
    }
  }
}
