/*
 * Supplies the LifecycleOwner that MainModule derives from the MainActivity. get reads the
 * activity from its provider and passes it to proxyProvideLifecycleOwner, which calls the module's
 * provideLifecycleOwner and rejects a null result.
 */
package digital.iph.colmena.chat.rocket.android.main.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;

import javax.inject.Provider;

public final class MainModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  public MainModule_ProvideLifecycleOwnerFactory(MainModule module,
      Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideInstance(module, activityProvider);
  }

  public static LifecycleOwner provideInstance(MainModule module,
      Provider<MainActivity> activityProvider) {
    // The activity is fetched from its provider on every call, not once when the factory is built.
    return proxyProvideLifecycleOwner(module, activityProvider.get());
  }

  public static MainModule_ProvideLifecycleOwnerFactory create(MainModule module,
      Provider<MainActivity> activityProvider) {
    return new MainModule_ProvideLifecycleOwnerFactory(module, activityProvider);
  }

  public static LifecycleOwner proxyProvideLifecycleOwner(MainModule instance, MainActivity activity) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive a null owner.
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
