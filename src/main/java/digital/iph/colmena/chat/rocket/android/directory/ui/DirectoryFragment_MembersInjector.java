/*
 * Fills the injected fields of a DirectoryFragment. injectMembers pulls one AnalyticsManager and
 * one DirectoryPresenter from its providers and writes them straight into the fragment's fields,
 * analytics first. The static setters can also be called on their own with values that are already
 * resolved.
 */
package digital.iph.colmena.chat.rocket.android.directory.ui;

import chat.rocket.android.directory.presentation.DirectoryPresenter;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class DirectoryFragment_MembersInjector
    implements MembersInjector<DirectoryFragment> {
  /**
   * Both providers are asked again on every injectMembers call, so whether the fragment gets a
   * shared or a fresh object depends on how each provider was bound.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<DirectoryPresenter> presenterProvider;

  public DirectoryFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DirectoryPresenter> presenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DirectoryFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DirectoryPresenter> presenterProvider) {
    return new DirectoryFragment_MembersInjector(analyticsManagerProvider, presenterProvider);
  }

  /**
   * The fragment must already exist, and its fields are overwritten, so injecting it twice
   * replaces the earlier presenter and analytics manager.
   */
  @Override
  public void injectMembers(DirectoryFragment instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This is a direct field assignment, so the fragment's field must be visible to this package
   * rather than private.
   */
  public static void injectAnalyticsManager(
      DirectoryFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectPresenter(
      DirectoryFragment instance, DirectoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
