/*
 * Wires FirebaseMessagingService into dagger-android's Service injector map. Its subcomponent
 * builder is bound under the FirebaseMessagingService class key, so injecting that service looks
 * up this builder. The resulting subcomponent installs AppModule to supply the service's
 * dependencies.
 */
package chat.rocket.android.push.di;

import android.app.Service;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule;
import digital.iph.colmena.chat.rocket.android.push.FirebaseMessagingService;

@dagger.Module(
  subcomponents =
      FirebaseMessagingServiceProvider_ProvideFirebaseMessagingService
          .FirebaseMessagingServiceSubcomponent
          .class
)
public abstract class FirebaseMessagingServiceProvider_ProvideFirebaseMessagingService {
  /**
   * No instance is ever created; the abstract class only carries the binding and subcomponent
   * declarations.
   */
  private FirebaseMessagingServiceProvider_ProvideFirebaseMessagingService() {}

  /**
   * Binds the given {@link AndroidInjector}'s builder into the injector factory map for
   * {@link FirebaseMessagingService}.
   */
  @Binds
  @IntoMap
  @ServiceKey(FirebaseMessagingService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
      FirebaseMessagingServiceSubcomponent.Builder builder);

  /**
   * The generated subcomponent of {@link FirebaseMessagingService}.
   */
  @Subcomponent(
    modules = AppModule.class
  )
  public interface FirebaseMessagingServiceSubcomponent
      extends AndroidInjector<FirebaseMessagingService> {
    /**
     * Because this builder extends AndroidInjector.Builder, the map entry above can accept it as
     * the injector factory for this service.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FirebaseMessagingService> {}
  }
}
