/*
 * Constructs BasicAuthenticatorInterceptor objects for Dagger from two providers, one for a
 * GetBasicAuthInteractor and one for a SaveBasicAuthInteractor. get() routes through
 * provideInstance, which resolves both providers and passes the getter's result first and the
 * saver's second. Nothing is cached, so each get() returns a new interceptor. create() and the
 * constructor only store providers, while newBasicAuthenticatorInterceptor takes values that are
 * already resolved.
 */
package digital.iph.colmena.chat.rocket.android.util;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.GetBasicAuthInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveBasicAuthInteractor;

import javax.inject.Provider;

public final class BasicAuthenticatorInterceptor_Factory implements Factory<BasicAuthenticatorInterceptor> {
  private final Provider<GetBasicAuthInteractor> getBasicAuthInteractorProvider;

  private final Provider<SaveBasicAuthInteractor> saveBasicAuthInteractorProvider;

  /**
   * No provider is called here; resolution waits until get().
   */
  public BasicAuthenticatorInterceptor_Factory(
      Provider<GetBasicAuthInteractor> getBasicAuthInteractorProvider,
      Provider<SaveBasicAuthInteractor> saveBasicAuthInteractorProvider) {
    this.getBasicAuthInteractorProvider = getBasicAuthInteractorProvider;
    this.saveBasicAuthInteractorProvider = saveBasicAuthInteractorProvider;
  }

  @Override
  public BasicAuthenticatorInterceptor get() {
    return provideInstance(getBasicAuthInteractorProvider, saveBasicAuthInteractorProvider);
  }

  public static BasicAuthenticatorInterceptor provideInstance(
      Provider<GetBasicAuthInteractor> getBasicAuthInteractorProvider,
      Provider<SaveBasicAuthInteractor> saveBasicAuthInteractorProvider) {
    // The get interactor is resolved before the save interactor because Java evaluates arguments
    // left to right; a throw from either provider stops construction.
    return new BasicAuthenticatorInterceptor(getBasicAuthInteractorProvider.get(), saveBasicAuthInteractorProvider.get());
  }

  public static BasicAuthenticatorInterceptor_Factory create(
      Provider<GetBasicAuthInteractor> getBasicAuthInteractorProvider,
      Provider<SaveBasicAuthInteractor> saveBasicAuthInteractorProvider) {
    return new BasicAuthenticatorInterceptor_Factory(getBasicAuthInteractorProvider, saveBasicAuthInteractorProvider);
  }

  public static BasicAuthenticatorInterceptor newBasicAuthenticatorInterceptor(
      GetBasicAuthInteractor getBasicAuthInteractor,
      SaveBasicAuthInteractor saveBasicAuthInteractor) {
    return new BasicAuthenticatorInterceptor(getBasicAuthInteractor, saveBasicAuthInteractor);
  }
}
