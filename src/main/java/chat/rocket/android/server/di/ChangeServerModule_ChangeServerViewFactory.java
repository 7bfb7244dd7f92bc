/*
 * Supplies a ChangeServerView by handing a ChangeServerActivity to
 * ChangeServerModule.ChangeServerView. Each get() resolves the activity from its provider and goes
 * through provideInstance to proxyChangeServerView, which refuses a null result. create() builds
 * the factory, and the static methods let the same path be taken without an instance.
 */
package chat.rocket.android.server.di;

import chat.rocket.android.server.presentation.ChangeServerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity;

import javax.inject.Provider;

public final class ChangeServerModule_ChangeServerViewFactory implements Factory<ChangeServerView> {
  private final ChangeServerModule module;

  private final Provider<ChangeServerActivity> activityProvider;

  public ChangeServerModule_ChangeServerViewFactory(ChangeServerModule module,
      Provider<ChangeServerActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ChangeServerView get() {
    // The module is consulted again on every call, with no caching between requests.
    return provideInstance(module, activityProvider);
  }

  public static ChangeServerView provideInstance(ChangeServerModule module,
      Provider<ChangeServerActivity> activityProvider) {
    return proxyChangeServerView(module, activityProvider.get());
  }

  public static ChangeServerModule_ChangeServerViewFactory create(ChangeServerModule module,
      Provider<ChangeServerActivity> activityProvider) {
    return new ChangeServerModule_ChangeServerViewFactory(module, activityProvider);
  }

  public static ChangeServerView proxyChangeServerView(ChangeServerModule instance,
      ChangeServerActivity activity) {
    // If the module returns null, this throws a NullPointerException carrying this message.
    // Injection stops here rather than failing later, at the view's first use.
    return Preconditions.checkNotNull(instance.ChangeServerView(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
