/*
 * Registers the injector for MainActivity in the map of injector factories, keyed by
 * MainActivity.class and backed by the nested subcomponent's Builder. The PerActivity subcomponent
 * combines seven modules: MainModule and six listed after it, including CreateChannelProvider and
 * DirectoryFragmentProvider. Bindings from all seven resolve inside one graph per activity.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentProvider;
import digital.iph.colmena.chat.rocket.android.createchannel.di.CreateChannelProvider;
import digital.iph.colmena.chat.rocket.android.dagger.scope.PerActivity;
import digital.iph.colmena.chat.rocket.android.directory.di.DirectoryFragmentProvider;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;
import digital.iph.colmena.chat.rocket.android.profile.di.ProfileFragmentProvider;
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.di.SortingAndGroupingBottomSheetFragmentProvider;
import digital.iph.colmena.chat.rocket.android.webview.adminpanel.di.AdminPanelWebViewFragmentProvider;

@dagger.Module(subcomponents = ActivityBuilder_BindMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMainActivity {
  /**
   * Private, because only the annotations on this class are used.
   */
  private ActivityBuilder_BindMainActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(MainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);

  /**
   * The modules listed here are the only sources of bindings within the MainActivity graph, apart
   * from what the parent component supplies. A binding that two of them both declare, or a
   * dependency that none of them or the parent supplies, stops the graph from building.
   */
  @Subcomponent(modules = {
      MainModule.class,
      ChatRoomsFragmentProvider.class,
      SortingAndGroupingBottomSheetFragmentProvider.class,
      CreateChannelProvider.class,
      ProfileFragmentProvider.class,
      AdminPanelWebViewFragmentProvider.class,
      DirectoryFragmentProvider.class
  })
  @PerActivity
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {
    }
  }
}
