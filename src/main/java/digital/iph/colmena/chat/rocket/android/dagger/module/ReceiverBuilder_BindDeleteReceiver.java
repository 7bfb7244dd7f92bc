/*
 * Registers a Dagger-Android subcomponent that injects DeleteReceiver, a BroadcastReceiver, using
 * bindings from DeleteReceiverProvider. The subcomponent's Builder goes into the map of
 * BroadcastReceiver injector factories under DeleteReceiver's class key. Injection looks up that
 * key and builds a subcomponent for the receiver.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.content.BroadcastReceiver;

import chat.rocket.android.push.di.DeleteReceiverProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.BroadcastReceiverKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.push.DeleteReceiver;

@dagger.Module(subcomponents = ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindDeleteReceiver {

    /**
     * The private constructor means the class cannot be instantiated from outside, so it serves
     * only as a holder of binding declarations.
     */
    private ReceiverBuilder_BindDeleteReceiver() {
    }

    @Binds
    @IntoMap
    @BroadcastReceiverKey(DeleteReceiver.class)
    abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(DeleteReceiverSubcomponent.Builder builder);

    @Subcomponent(modules = {DeleteReceiverProvider.class})
    public interface DeleteReceiverSubcomponent extends AndroidInjector<DeleteReceiver> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DeleteReceiver> {

        }
    }
}
