/*
 * Supplies a Fresco DraweeConfig by calling the no-argument AppModule.provideDraweeConfig. get()
 * and provideInstance both lead to the static proxy, and nothing is stored between calls.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import com.facebook.drawee.backends.pipeline.DraweeConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDraweeConfigFactory implements Factory<DraweeConfig> {
  private final AppModule module;

  public AppModule_ProvideDraweeConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DraweeConfig get() {
    return provideInstance(module);
  }

  public static DraweeConfig provideInstance(AppModule module) {
    return proxyProvideDraweeConfig(module);
  }

  public static AppModule_ProvideDraweeConfigFactory create(AppModule module) {
    return new AppModule_ProvideDraweeConfigFactory(module);
  }

  public static DraweeConfig proxyProvideDraweeConfig(AppModule instance) {
    // Turns a null config from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideDraweeConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
