/*
 * Wires DrawingActivity into the map of injector factories keyed by activity class. The @Binds
 * method publishes the nested subcomponent's Builder under DrawingActivity.class. The subcomponent
 * draws its bindings from DrawModule alone, with the PerActivity scope tied to its lifetime.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Activity;

import chat.rocket.android.draw.main.di.DrawModule;
import chat.rocket.android.draw.main.ui.DrawingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerActivity;

@dagger.Module(subcomponents = ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent.class)
public abstract class ActivityBuilder_BindDrawingActivity {
  /**
   * The private constructor blocks instantiation of a class that only declares bindings.
   */
  private ActivityBuilder_BindDrawingActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(DrawingActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(DrawingActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {
      DrawModule.class
  })
  @PerActivity
  public interface DrawingActivitySubcomponent extends AndroidInjector<DrawingActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DrawingActivity> {
    }
  }
}
