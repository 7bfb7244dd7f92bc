/*
 * Supplies an AuthenticationNavigator by asking AuthenticationModule to build one from the
 * AuthenticationActivity returned by a provider. get goes through provideInstance, which resolves
 * the activity on every call and passes it to proxyProvideAuthenticationNavigator. That method
 * calls the module and refuses a null result. create only stores the module and the provider.
 */
package digital.iph.colmena.chat.rocket.android.authentication.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.authentication.presentation.AuthenticationNavigator;
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;

import javax.inject.Provider;

public final class AuthenticationModule_ProvideAuthenticationNavigatorFactory implements Factory<AuthenticationNavigator> {
  /**
   * The module is held directly rather than through a provider, so every get calls the same module
   * object.
   */
  private final AuthenticationModule module;

  private final Provider<AuthenticationActivity> activityProvider;

  public AuthenticationModule_ProvideAuthenticationNavigatorFactory(AuthenticationModule module,
      Provider<AuthenticationActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public AuthenticationNavigator get() {
    return provideInstance(module, activityProvider);
  }

  public static AuthenticationNavigator provideInstance(AuthenticationModule module,
      Provider<AuthenticationActivity> activityProvider) {
    return proxyProvideAuthenticationNavigator(module, activityProvider.get());
  }

  public static AuthenticationModule_ProvideAuthenticationNavigatorFactory create(
      AuthenticationModule module, Provider<AuthenticationActivity> activityProvider) {
    return new AuthenticationModule_ProvideAuthenticationNavigatorFactory(module, activityProvider);
  }

  public static AuthenticationNavigator proxyProvideAuthenticationNavigator(
      AuthenticationModule instance, AuthenticationActivity activity) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so null never enters the object graph.
    return Preconditions.checkNotNull(instance.provideAuthenticationNavigator(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
