/*
 * Adds a factory for MessageService to Dagger's map of Android injector factories, keyed by
 * service class. The map entry is bound to the subcomponent's Builder, so each MessageService is
 * injected through its own subcomponent that installs AppModule.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.di;

import android.app.Service;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.chatroom.service.MessageService;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule;

@dagger.Module(subcomponents = MessageServiceProvider_ProvideMessageService.MessageServiceSubcomponent.class)
public abstract class MessageServiceProvider_ProvideMessageService {
  /**
   * The module only declares abstract bindings, so it is never instantiated.
   */
  private MessageServiceProvider_ProvideMessageService() {}

  @Binds
  @IntoMap
  @ServiceKey(MessageService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
      MessageServiceSubcomponent.Builder builder);

  @Subcomponent(
      modules = {
          AppModule.class
      }
  )
  public interface MessageServiceSubcomponent extends AndroidInjector<MessageService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MessageService> {
    }
  }
}
