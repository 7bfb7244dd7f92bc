/*
 * Registers how AuthenticationActivity instances get injected. The @Binds @IntoMap method puts the
 * nested subcomponent's Builder into a map of injector factories under the key
 * AuthenticationActivity.class. Looking up that key yields a builder for a subcomponent whose
 * bindings come from AuthenticationModule. Bindings marked PerActivity live as long as that
 * subcomponent.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.authentication.di.AuthenticationModule;
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.dagger.scope.PerActivity;

@dagger.Module(subcomponents = ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.class)
public abstract class ActivityBuilder_BindAuthenticationActivity {
  /**
   * The private constructor stops instantiation, because the class only carries binding
   * declarations.
   */
  private ActivityBuilder_BindAuthenticationActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(AuthenticationActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(AuthenticationActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {
      AuthenticationModule.class
  })
  @PerActivity
  public interface AuthenticationActivitySubcomponent extends AndroidInjector<AuthenticationActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuthenticationActivity> {
    }
  }
}
