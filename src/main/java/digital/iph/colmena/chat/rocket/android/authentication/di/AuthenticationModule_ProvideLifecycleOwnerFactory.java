/*
 * Supplies a LifecycleOwner by passing the AuthenticationActivity from a provider to
 * AuthenticationModule.provideLifecycleOwner. get goes through provideInstance and
 * proxyProvideLifecycleOwner, resolving the activity on every call. create stores the module and
 * provider without resolving anything.
 */
package digital.iph.colmena.chat.rocket.android.authentication.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;

import javax.inject.Provider;

public final class AuthenticationModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final AuthenticationModule module;

  private final Provider<AuthenticationActivity> activityProvider;

  public AuthenticationModule_ProvideLifecycleOwnerFactory(AuthenticationModule module,
      Provider<AuthenticationActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideInstance(module, activityProvider);
  }

  public static LifecycleOwner provideInstance(AuthenticationModule module,
      Provider<AuthenticationActivity> activityProvider) {
    // The activity is resolved at each get, so the owner built reflects whatever activity the
    // provider returns at that moment.
    return proxyProvideLifecycleOwner(module, activityProvider.get());
  }

  public static AuthenticationModule_ProvideLifecycleOwnerFactory create(
      AuthenticationModule module, Provider<AuthenticationActivity> activityProvider) {
    return new AuthenticationModule_ProvideLifecycleOwnerFactory(module, activityProvider);
  }

  public static LifecycleOwner proxyProvideLifecycleOwner(AuthenticationModule instance,
      AuthenticationActivity activity) {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so
    // callers never receive a null owner.
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
