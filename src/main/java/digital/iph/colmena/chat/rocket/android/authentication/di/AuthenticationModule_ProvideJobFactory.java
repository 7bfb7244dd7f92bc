/*
 * Supplies a coroutine Job from AuthenticationModule.provideJob, which takes no arguments, so this
 * factory holds only the module. Every get calls that module method again.
 */
package digital.iph.colmena.chat.rocket.android.authentication.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.Job;

public final class AuthenticationModule_ProvideJobFactory implements Factory<Job> {
  private final AuthenticationModule module;

  public AuthenticationModule_ProvideJobFactory(AuthenticationModule module) {
    this.module = module;
  }

  @Override
  public Job get() {
    return provideInstance(module);
  }

  public static Job provideInstance(AuthenticationModule module) {
    return proxyProvideJob(module);
  }

  public static AuthenticationModule_ProvideJobFactory create(AuthenticationModule module) {
    return new AuthenticationModule_ProvideJobFactory(module);
  }

  public static Job proxyProvideJob(AuthenticationModule instance) {
    // A null return from provideJob throws NullPointerException here instead of being handed to
    // callers.
    return Preconditions.checkNotNull(instance.provideJob(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
