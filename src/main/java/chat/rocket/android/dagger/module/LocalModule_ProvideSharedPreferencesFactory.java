/*
 * Factory<SharedPreferences> over LocalModule. get() takes a Context from its provider and has the
 * module open the preferences file with it. If the module returns null, it fails with a
 * NullPointerException.
 */
package chat.rocket.android.dagger.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in the shape of the generated factories. Each get() calls
 * provideSharedPreferences again.
 */
public final class LocalModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final LocalModule module;

  private final Provider<Context> contextProvider;

  public LocalModule_ProvideSharedPreferencesFactory(LocalModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static SharedPreferences provideInstance(LocalModule module, Provider<Context> contextProvider) {
    // The context provider is read only here, inside get(), never in the constructor or create().
    return proxyProvideSharedPreferences(module, contextProvider.get());
  }

  /**
   * create only stores the module and the context provider; no file is opened until get() is
   * called.
   */
  public static LocalModule_ProvideSharedPreferencesFactory create(
      LocalModule module, Provider<Context> contextProvider) {
    return new LocalModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * This can be called without a factory instance: given a module and a context, it opens the same
   * file that get() would.
   */
  public static SharedPreferences proxyProvideSharedPreferences(LocalModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
