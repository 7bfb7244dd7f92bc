/*
 * Supplies the AppLanguageView that MainModule derives from the MainActivity. get reads the
 * activity from its provider and passes it, with the stored module, to proxyAppLanguageView. That
 * method calls the module's appLanguageView method and rejects a null result.
 */
package digital.iph.colmena.chat.rocket.android.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.core.behaviours.AppLanguageView;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;

import javax.inject.Provider;

public final class MainModule_AppLanguageViewFactory implements Factory<AppLanguageView> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  public MainModule_AppLanguageViewFactory(MainModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public AppLanguageView get() {
    return provideInstance(module, activityProvider);
  }

  public static AppLanguageView provideInstance(MainModule module,
      Provider<MainActivity> activityProvider) {
    // The activity provider is read on each call, so the view reflects the activity current at
    // that time.
    return proxyAppLanguageView(module, activityProvider.get());
  }

  public static MainModule_AppLanguageViewFactory create(MainModule module,
      Provider<MainActivity> activityProvider) {
    return new MainModule_AppLanguageViewFactory(module, activityProvider);
  }

  public static AppLanguageView proxyAppLanguageView(MainModule instance, MainActivity activity) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, instead of handing null to dependents.
    return Preconditions.checkNotNull(instance.appLanguageView(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
