/*
 * Builds a BasicAuthenticatorInterceptor for Dagger's object graph by pulling a
 * GetBasicAuthInteractor and a SaveBasicAuthInteractor from their providers and handing both to
 * AppModule.provideBasicAuthenticatorInterceptor. Control runs from get() to provideInstance to
 * proxyProvideBasicAuthenticatorInterceptor, which rejects a null result. The factory keeps no
 * instance of its own, so each get() asks the module again.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.GetBasicAuthInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveBasicAuthInteractor;
import digital.iph.colmena.chat.rocket.android.util.BasicAuthenticatorInterceptor;

import javax.inject.Provider;

public final class AppModule_ProvideBasicAuthenticatorInterceptorFactory
    implements Factory<BasicAuthenticatorInterceptor> {
  private final AppModule module;

  /**
   * The interactors are held as providers rather than as resolved values, so neither is fetched
   * until get() runs; construction alone resolves nothing.
   */
  private final Provider<GetBasicAuthInteractor> getBasicAuthInteractorProvider;

  private final Provider<SaveBasicAuthInteractor> saveBasicAuthInteractorProvider;

  public AppModule_ProvideBasicAuthenticatorInterceptorFactory(
      AppModule module,
      Provider<GetBasicAuthInteractor> getBasicAuthInteractorProvider,
      Provider<SaveBasicAuthInteractor> saveBasicAuthInteractorProvider) {
    this.module = module;
    this.getBasicAuthInteractorProvider = getBasicAuthInteractorProvider;
    this.saveBasicAuthInteractorProvider = saveBasicAuthInteractorProvider;
  }

  @Override
  public BasicAuthenticatorInterceptor get() {
    return provideInstance(
        module, getBasicAuthInteractorProvider, saveBasicAuthInteractorProvider);
  }

  public static BasicAuthenticatorInterceptor provideInstance(
      AppModule module,
      Provider<GetBasicAuthInteractor> getBasicAuthInteractorProvider,
      Provider<SaveBasicAuthInteractor> saveBasicAuthInteractorProvider) {
    // Java evaluates arguments left to right, so the get interactor is resolved before the save
    // interactor, and a provider that throws stops the module call from happening at all.
    return proxyProvideBasicAuthenticatorInterceptor(
        module,
        getBasicAuthInteractorProvider.get(),
        saveBasicAuthInteractorProvider.get());
  }

  public static AppModule_ProvideBasicAuthenticatorInterceptorFactory create(
      AppModule module,
      Provider<GetBasicAuthInteractor> getBasicAuthInteractorProvider,
      Provider<SaveBasicAuthInteractor> saveBasicAuthInteractorProvider) {
    return new AppModule_ProvideBasicAuthenticatorInterceptorFactory(
        module, getBasicAuthInteractorProvider, saveBasicAuthInteractorProvider);
  }

  public static BasicAuthenticatorInterceptor proxyProvideBasicAuthenticatorInterceptor(
      AppModule instance,
      GetBasicAuthInteractor getBasicAuthInteractor,
      SaveBasicAuthInteractor saveBasicAuthInteractor) {
    // A null from the module becomes a NullPointerException carrying this message, so anything
    // injected with the interceptor can rely on it being non-null.
    return Preconditions.checkNotNull(
        instance.provideBasicAuthenticatorInterceptor(
            getBasicAuthInteractor, saveBasicAuthInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
