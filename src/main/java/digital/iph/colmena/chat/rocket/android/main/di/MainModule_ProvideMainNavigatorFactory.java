/*
 * Supplies the MainNavigator that MainModule builds for the MainActivity. get reads the activity
 * from its provider and passes it to proxyProvideMainNavigator, which calls the module's
 * provideMainNavigator and rejects a null result.
 */
package digital.iph.colmena.chat.rocket.android.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;

import javax.inject.Provider;

public final class MainModule_ProvideMainNavigatorFactory implements Factory<MainNavigator> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  public MainModule_ProvideMainNavigatorFactory(MainModule module,
      Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public MainNavigator get() {
    return provideInstance(module, activityProvider);
  }

  public static MainNavigator provideInstance(MainModule module,
      Provider<MainActivity> activityProvider) {
    // A new activity value is taken from the provider on each call, so the module decides whether
    // navigators are shared.
    return proxyProvideMainNavigator(module, activityProvider.get());
  }

  public static MainModule_ProvideMainNavigatorFactory create(MainModule module,
      Provider<MainActivity> activityProvider) {
    return new MainModule_ProvideMainNavigatorFactory(module, activityProvider);
  }

  public static MainNavigator proxyProvideMainNavigator(MainModule instance, MainActivity activity) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of returning a null navigator.
    return Preconditions.checkNotNull(instance.provideMainNavigator(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
