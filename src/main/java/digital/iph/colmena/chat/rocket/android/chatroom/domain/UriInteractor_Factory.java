/*
 * Builds UriInteractor objects from a Context provider. The get method delegates to
 * provideInstance, which resolves a Context and makes a new interactor on each call, so nothing is
 * cached here. The newUriInteractor method skips the provider when the caller already holds a
 * Context.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UriInteractor_Factory implements Factory<UriInteractor> {
  private final Provider<Context> contextProvider;

  public UriInteractor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UriInteractor get() {
    return provideInstance(contextProvider);
  }

  public static UriInteractor provideInstance(Provider<Context> contextProvider) {
    return new UriInteractor(contextProvider.get());
  }

  public static UriInteractor_Factory create(Provider<Context> contextProvider) {
    return new UriInteractor_Factory(contextProvider);
  }

  public static UriInteractor newUriInteractor(Context context) {
    return new UriInteractor(context);
  }
}
