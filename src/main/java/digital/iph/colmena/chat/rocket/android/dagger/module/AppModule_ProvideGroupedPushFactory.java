/*
 * Supplies a GroupedPush by calling the no-argument AppModule.provideGroupedPush through get(),
 * provideInstance and the static proxy; the factory holds no instance.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import chat.rocket.android.push.GroupedPush;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGroupedPushFactory implements Factory<GroupedPush> {
  private final AppModule module;

  public AppModule_ProvideGroupedPushFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GroupedPush get() {
    return provideInstance(module);
  }

  public static GroupedPush provideInstance(AppModule module) {
    return proxyProvideGroupedPush(module);
  }

  public static AppModule_ProvideGroupedPushFactory create(AppModule module) {
    return new AppModule_ProvideGroupedPushFactory(module);
  }

  public static GroupedPush proxyProvideGroupedPush(AppModule instance) {
    // A null from the module ends as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideGroupedPush(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
