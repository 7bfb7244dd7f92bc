/*
 * Declares a Dagger-Android subcomponent for injecting FirebaseMessagingService, configured by
 * FirebaseMessagingServiceProvider. Its Builder is bound into the map of Service injector
 * factories under FirebaseMessagingService.class. That key is how a request to inject that service
 * class is routed to this subcomponent.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Service;

import chat.rocket.android.push.di.FirebaseMessagingServiceProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.push.FirebaseMessagingService;

@dagger.Module(subcomponents = ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent.class)
public abstract class ServiceBuilder_BindGcmListenerService {

    private ServiceBuilder_BindGcmListenerService() {
    }

    /**
     * The key names the concrete service class, so injecting any other Service type finds no entry
     * from this binding.
     */
    @Binds
    @IntoMap
    @ServiceKey(FirebaseMessagingService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(FirebaseMessagingServiceSubcomponent.Builder builder);

    @Subcomponent(modules = {FirebaseMessagingServiceProvider.class})
    public interface FirebaseMessagingServiceSubcomponent extends AndroidInjector<FirebaseMessagingService> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FirebaseMessagingService> {

        }
    }
}
