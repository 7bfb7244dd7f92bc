/*
 * Fills the injected fields of a FilesFragment by pulling a FilesPresenter and an AnalyticsManager
 * from its providers and assigning them directly, presenter first. The static inject methods
 * perform each assignment with a value supplied by the caller.
 */
package digital.iph.colmena.chat.rocket.android.files.ui;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.files.presentation.FilesPresenter;

import javax.inject.Provider;

public final class FilesFragment_MembersInjector
    implements MembersInjector<FilesFragment> {
  private final Provider<FilesPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public FilesFragment_MembersInjector(
      Provider<FilesPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<FilesFragment> create(
      Provider<FilesPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FilesFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  /**
   * Both providers are consulted on each call, so injecting the same fragment again replaces both
   * fields.
   */
  @Override
  public void injectMembers(FilesFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectPresenter(
      FilesFragment instance, FilesPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * This is a plain field write with no null check, so a null argument leaves the field null.
   */
  public static void injectAnalyticsManager(
      FilesFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
