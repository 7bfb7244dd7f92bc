/*
 * Exposes the LifecycleOwner that ChangeServerModule derives from a ChangeServerActivity. get()
 * delegates to provideInstance, which resolves the activity from activityProvider. It then passes
 * the activity and the module to proxyProvideLifecycleOwner, where a null result aborts with an
 * error.
 */
package chat.rocket.android.server.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity;

import javax.inject.Provider;

public final class ChangeServerModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final ChangeServerModule module;

  private final Provider<ChangeServerActivity> activityProvider;

  public ChangeServerModule_ProvideLifecycleOwnerFactory(ChangeServerModule module,
      Provider<ChangeServerActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideInstance(module, activityProvider);
  }

  public static LifecycleOwner provideInstance(ChangeServerModule module,
      Provider<ChangeServerActivity> activityProvider) {
    // The activity is resolved anew on each call, so the provider must be able to supply it
    // whenever a LifecycleOwner is requested.
    return proxyProvideLifecycleOwner(module, activityProvider.get());
  }

  public static ChangeServerModule_ProvideLifecycleOwnerFactory create(ChangeServerModule module,
      Provider<ChangeServerActivity> activityProvider) {
    return new ChangeServerModule_ProvideLifecycleOwnerFactory(module, activityProvider);
  }

  public static LifecycleOwner proxyProvideLifecycleOwner(ChangeServerModule instance,
      ChangeServerActivity activity) {
    // If provideLifecycleOwner returns null, checkNotNull throws a NullPointerException with this
    // message, so no null owner reaches the injected code.
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
