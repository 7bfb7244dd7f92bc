/*
 * Produces a ChangeServerNavigator for injection by passing the current ChangeServerActivity to
 * ChangeServerModule.provideChangeServerNavigator. get() leads to provideInstance, which resolves
 * the activity, and then to proxyProvideChangeServerNavigator, which checks the result for null.
 */
package chat.rocket.android.server.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.presentation.ChangeServerNavigator;
import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity;

import javax.inject.Provider;

public final class ChangeServerModule_ProvideChangeServerNavigatorFactory implements Factory<ChangeServerNavigator> {
  private final ChangeServerModule module;

  private final Provider<ChangeServerActivity> activityProvider;

  public ChangeServerModule_ProvideChangeServerNavigatorFactory(ChangeServerModule module,
      Provider<ChangeServerActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ChangeServerNavigator get() {
    // The module is called on each request with no caching. Repeated injections may therefore
    // receive different navigator objects unless a scope wraps this factory.
    return provideInstance(module, activityProvider);
  }

  public static ChangeServerNavigator provideInstance(ChangeServerModule module,
      Provider<ChangeServerActivity> activityProvider) {
    // The activity is resolved only at this moment, so the provider must be able to supply it
    // whenever a navigator is requested.
    return proxyProvideChangeServerNavigator(module, activityProvider.get());
  }

  public static ChangeServerModule_ProvideChangeServerNavigatorFactory create(
      ChangeServerModule module, Provider<ChangeServerActivity> activityProvider) {
    return new ChangeServerModule_ProvideChangeServerNavigatorFactory(module, activityProvider);
  }

  public static ChangeServerNavigator proxyProvideChangeServerNavigator(ChangeServerModule instance,
      ChangeServerActivity activity) {
    // A null navigator from the module triggers a NullPointerException with this message instead
    // of being returned.
    return Preconditions.checkNotNull(instance.provideChangeServerNavigator(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
