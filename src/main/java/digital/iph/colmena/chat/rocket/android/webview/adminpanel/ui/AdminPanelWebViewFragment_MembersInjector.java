/*
 * Injects an AdminPanelWebViewFragment with two values. The first is the child-fragment injector
 * that its DaggerFragment base expects. The second is an AnalyticsManager. injectMembers pulls one
 * value from each provider per call. It passes the child injector to
 * DaggerFragment_MembersInjector and then writes the analytics field through the static
 * injectAnalyticsManager.
 */
package digital.iph.colmena.chat.rocket.android.webview.adminpanel.ui;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class AdminPanelWebViewFragment_MembersInjector implements MembersInjector<AdminPanelWebViewFragment> {
  /**
   * Injector used for fragments nested inside this one; supplied to the DaggerFragment base rather
   * than to a field of this class.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AdminPanelWebViewFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<AdminPanelWebViewFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Static counterpart of the constructor, matching the create pattern of the other injectors.
    return new AdminPanelWebViewFragment_MembersInjector(childFragmentInjectorProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(AdminPanelWebViewFragment instance) {
    // Base-class injection runs first, then this class's own field, so the fragment's inherited
    // member is in place before its own is set.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(AdminPanelWebViewFragment instance,
      AnalyticsManager analyticsManager) {
    // Direct assignment, so analyticsManager in the fragment must be non-private and is
    // overwritten on each injection.
    instance.analyticsManager = analyticsManager;
  }
}
