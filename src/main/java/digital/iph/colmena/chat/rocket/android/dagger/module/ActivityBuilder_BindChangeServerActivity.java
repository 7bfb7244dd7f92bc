/*
 * Makes ChangeServerActivity injectable through the map of injector factories keyed by activity
 * class. The abstract @Binds method maps ChangeServerActivity.class to the Builder of the nested
 * subcomponent. That subcomponent takes its bindings from ChangeServerModule and scopes them with
 * PerActivity, so each injected activity gets its own PerActivity instances.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Activity;

import chat.rocket.android.server.di.ChangeServerModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerActivity;
import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity;

@dagger.Module(subcomponents = ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent.class)
public abstract class ActivityBuilder_BindChangeServerActivity {
  /**
   * The constructor is private because only the annotations are used and no instance is ever
   * needed.
   */
  private ActivityBuilder_BindChangeServerActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ChangeServerActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(ChangeServerActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {
      ChangeServerModule.class
  })
  @PerActivity
  public interface ChangeServerActivitySubcomponent extends AndroidInjector<ChangeServerActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChangeServerActivity> {
    }
  }
}
