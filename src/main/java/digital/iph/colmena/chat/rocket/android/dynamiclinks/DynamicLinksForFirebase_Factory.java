/*
 * Builds DynamicLinksForFirebase objects from a Context provider. get resolves the context and
 * calls the constructor, and nothing is cached, so every get returns a new instance.
 */
package digital.iph.colmena.chat.rocket.android.dynamiclinks;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicLinksForFirebase_Factory implements Factory<DynamicLinksForFirebase> {
  private final Provider<Context> contextProvider;

  public DynamicLinksForFirebase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DynamicLinksForFirebase get() {
    return provideInstance(contextProvider);
  }

  public static DynamicLinksForFirebase provideInstance(Provider<Context> contextProvider) {
    return new DynamicLinksForFirebase(contextProvider.get());
  }

  public static DynamicLinksForFirebase_Factory create(Provider<Context> contextProvider) {
    return new DynamicLinksForFirebase_Factory(contextProvider);
  }

  /**
   * Takes an already resolved Context instead of a provider, for callers that construct the object
   * directly.
   */
  public static DynamicLinksForFirebase newDynamicLinksForFirebase(Context context) {
    return new DynamicLinksForFirebase(context);
  }
}
