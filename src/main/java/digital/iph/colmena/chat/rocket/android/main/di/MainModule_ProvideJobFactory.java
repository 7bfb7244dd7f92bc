/*
 * Supplies the coroutine Job from MainModule.provideJob and rejects a null result. It has no other
 * inputs, so each get calls the module again.
 */
package digital.iph.colmena.chat.rocket.android.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.Job;

public final class MainModule_ProvideJobFactory implements Factory<Job> {
  private final MainModule module;

  public MainModule_ProvideJobFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public Job get() {
    return provideInstance(module);
  }

  public static Job provideInstance(MainModule module) {
    return proxyProvideJob(module);
  }

  public static MainModule_ProvideJobFactory create(MainModule module) {
    return new MainModule_ProvideJobFactory(module);
  }

  public static Job proxyProvideJob(MainModule instance) {
    // A null return from provideJob causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideJob(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
