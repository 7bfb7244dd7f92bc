/*
 * Dagger module that declares a subcomponent for AdminPanelWebViewFragment. It binds that
 * subcomponent's builder into a map of AndroidInjector factories keyed by fragment class.
 * Dagger-android looks up that map to inject the fragment.
 */
package digital.iph.colmena.chat.rocket.android.webview.adminpanel.di;

import androidx.fragment.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.webview.adminpanel.ui.AdminPanelWebViewFragment;

@dagger.Module(subcomponents = AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment.AdminPanelWebViewFragmentSubcomponent.class)
public abstract class AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment {
  /**
   * Private constructor keeps this abstract module from being instantiated; it only carries
   * binding declarations.
   */
  private AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment() {
  }

  @Binds
  @IntoMap
  @FragmentKey(AdminPanelWebViewFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(AdminPanelWebViewFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface AdminPanelWebViewFragmentSubcomponent extends AndroidInjector<AdminPanelWebViewFragment> {
    /**
     * Empty because seedInstance and build are inherited from AndroidInjector.Builder.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AdminPanelWebViewFragment> {
    }
  }
}
