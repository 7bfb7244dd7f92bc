/*
 * Supplies AnswersAnalytics by calling AppModule.provideAnswersAnalytics, which takes no
 * arguments, so the factory holds only the module. get() passes through provideInstance to
 * proxyProvideAnswersAnalytics, which throws a NullPointerException if the module returns null.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.analytics.AnswersAnalytics;

public final class AppModule_ProvideAnswersAnalyticsFactory implements Factory<AnswersAnalytics> {
  private final AppModule module;

  public AppModule_ProvideAnswersAnalyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AnswersAnalytics get() {
    return provideInstance(module);
  }

  public static AnswersAnalytics provideInstance(AppModule module) {
    // No dependencies need resolving, so this step calls the proxy directly, and each call runs
    // the module method again.
    return proxyProvideAnswersAnalytics(module);
  }

  public static AppModule_ProvideAnswersAnalyticsFactory create(AppModule module) {
    return new AppModule_ProvideAnswersAnalyticsFactory(module);
  }

  public static AnswersAnalytics proxyProvideAnswersAnalytics(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAnswersAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
