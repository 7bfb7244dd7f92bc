/*
 * Adds MessageService to the map of Service injector factories by binding
 * MessageServiceSubcomponent.Builder under MessageService.class. The subcomponent draws its
 * bindings from MessageServiceProvider. Each injection creates a subcomponent through that builder
 * and injects the service's members.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Service;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.chatroom.di.MessageServiceProvider;
import digital.iph.colmena.chat.rocket.android.chatroom.service.MessageService;

@dagger.Module(subcomponents = ServiceBuilder_BindMessageService.MessageServiceSubcomponent.class)
public abstract class ServiceBuilder_BindMessageService {

    private ServiceBuilder_BindMessageService() {
    }

    @Binds
    @IntoMap
    @ServiceKey(MessageService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(MessageServiceSubcomponent.Builder builder);

    @Subcomponent(modules = {MessageServiceProvider.class})
    public interface MessageServiceSubcomponent extends AndroidInjector<MessageService> {

        // Declares no extra methods, so the subcomponent is seeded only with the MessageService
        // instance being injected.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MessageService> {

        }
    }
}
