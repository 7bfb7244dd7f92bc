/*
 * Registers a per-fragment injector for ChatDetailsFragment: the subcomponent installs
 * ChatDetailsFragmentModule under the PerFragment scope. Its builder is added to the
 * fragment-injector map under the fragment's class, so dagger.android can look it up when that
 * fragment is injected.
 */
package chat.rocket.android.chatdetails.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.chatdetails.ui.ChatDetailsFragment;
import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment;

@dagger.Module(subcomponents = ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent.class)
public abstract class ChatDetailsFragmentProvider_ProvidesChatDetailsFragment {
    private ChatDetailsFragmentProvider_ProvidesChatDetailsFragment() {
    }

    /**
     * Binds the subcomponent Builder into the map as an AndroidInjector.Factory under the
     * ChatDetailsFragment.class key, so the lookup is by exact fragment class.
     */
    @Binds
    @IntoMap
    @FragmentKey(ChatDetailsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent.Builder builder);

    @PerFragment
    @Subcomponent(modules = {
            ChatDetailsFragmentModule.class
    })
    public interface ChatDetailsFragmentSubcomponent extends AndroidInjector<ChatDetailsFragment> {

        // The Builder is abstract so that Dagger generates it, taking its seed-and-build steps
        // from AndroidInjector.Builder.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChatDetailsFragment> {
        }
    }
}
