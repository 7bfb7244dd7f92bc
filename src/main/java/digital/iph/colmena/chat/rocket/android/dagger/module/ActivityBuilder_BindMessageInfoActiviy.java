/*
 * Maps MessageInfoActivity.class to the Builder of the nested subcomponent in the map of injector
 * factories, so the activity can be injected by looking up its class. The subcomponent is
 * PerActivity scoped and takes its bindings from the single module MessageInfoFragmentProvider.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Activity;

import chat.rocket.android.chatinformation.di.MessageInfoFragmentProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoActivity;
import digital.iph.colmena.chat.rocket.android.dagger.scope.PerActivity;

@dagger.Module(subcomponents = ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMessageInfoActiviy {
  /**
   * The constructor is private, so the class serves only as a set of binding declarations.
   */
  private ActivityBuilder_BindMessageInfoActiviy() {}

  @Binds
  @IntoMap
  @ActivityKey(MessageInfoActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(MessageInfoActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {
      MessageInfoFragmentProvider.class
  })
  @PerActivity
  public interface MessageInfoActivitySubcomponent extends AndroidInjector<MessageInfoActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MessageInfoActivity> {
    }
  }
}
