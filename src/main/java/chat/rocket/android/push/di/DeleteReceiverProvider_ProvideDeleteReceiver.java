/*
 * Registers an injector for DeleteReceiver with dagger-android. bindAndroidInjectorFactory puts
 * the DeleteReceiverSubcomponent builder into the BroadcastReceiver injector map under the
 * DeleteReceiver class key. When a DeleteReceiver is injected, that builder creates a subcomponent
 * with AppModule, which supplies the receiver's dependencies.
 */
package chat.rocket.android.push.di;

import android.content.BroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.BroadcastReceiverKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule;
import digital.iph.colmena.chat.rocket.android.push.DeleteReceiver;

@dagger.Module(
  subcomponents = DeleteReceiverProvider_ProvideDeleteReceiver.DeleteReceiverSubcomponent.class
)
public abstract class DeleteReceiverProvider_ProvideDeleteReceiver {
  /**
   * The private constructor blocks instantiation; the class only holds binding declarations.
   */
  private DeleteReceiverProvider_ProvideDeleteReceiver() {}

  /**
   * Binds the given {@link AndroidInjector}'s builder into the injector factory map for
   * {@link DeleteReceiver}.
   */
  @Binds
  @IntoMap
  @BroadcastReceiverKey(DeleteReceiver.class)
  abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(
      DeleteReceiverSubcomponent.Builder builder);

  /**
   * The generated subcomponent of {@link DeleteReceiver}.
   */
  @Subcomponent(modules = AppModule.class)
  public interface DeleteReceiverSubcomponent extends AndroidInjector<DeleteReceiver> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DeleteReceiver> {}
  }
}
