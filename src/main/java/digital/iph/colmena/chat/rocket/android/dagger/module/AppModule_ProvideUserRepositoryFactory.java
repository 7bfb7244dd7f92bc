/*
 * Supplies a UsersRepository from AppModule.provideUserRepository, which takes no arguments, so
 * the factory holds only the module instance. The get method, provideInstance and the proxy method
 * form a straight chain of delegation that ends in a null check.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import chat.rocket.android.server.domain.UsersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUserRepositoryFactory
    implements Factory<UsersRepository> {
  private final AppModule module;

  public AppModule_ProvideUserRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UsersRepository get() {
    return provideInstance(module);
  }

  public static UsersRepository provideInstance(AppModule module) {
    return proxyProvideUserRepository(module);
  }

  public static AppModule_ProvideUserRepositoryFactory create(AppModule module) {
    return new AppModule_ProvideUserRepositoryFactory(module);
  }

  /**
   * No providers are involved, so the module method alone decides whether repeated calls share one
   * repository.
   */
  public static UsersRepository proxyProvideUserRepository(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
