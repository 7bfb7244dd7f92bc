/*
 * Builds PushManager objects for injection from eight providers: grouped pushes, the notification
 * manager, Moshi, the account, settings and current-server interactors, a Context and a
 * RocketChatClientFactory. get() forwards the stored providers to provideInstance, which calls
 * each one once and passes the results to the PushManager constructor in a fixed order. create()
 * wraps providers into a factory, while newPushManager takes values that are already resolved.
 * Nothing is cached, so every get() yields a new PushManager.
 */
package chat.rocket.android.push;

import android.app.NotificationManager;
import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class PushManager_Factory implements Factory<PushManager> {
  /**
   * Each field holds a provider rather than a value, so the dependencies are resolved at get()
   * time, not when the factory is created.
   */
  private final Provider<GroupedPush> groupedPushesProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<GetAccountInteractor> getAccountInteractorProvider;

  private final Provider<GetSettingsInteractor> getSettingsInteractorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  public PushManager_Factory(Provider<GroupedPush> groupedPushesProvider,
      Provider<NotificationManager> notificationManagerProvider, Provider<Moshi> moshiProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<Context> contextProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    this.groupedPushesProvider = groupedPushesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.moshiProvider = moshiProvider;
    this.getAccountInteractorProvider = getAccountInteractorProvider;
    this.getSettingsInteractorProvider = getSettingsInteractorProvider;
    this.contextProvider = contextProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PushManager get() {
    // Each call resolves all eight providers again and constructs a fresh PushManager. A single
    // shared instance therefore needs a scope applied by whatever wraps this factory.
    return provideInstance(groupedPushesProvider, notificationManagerProvider, moshiProvider, getAccountInteractorProvider, getSettingsInteractorProvider, contextProvider, serverInteractorProvider, factoryProvider);
  }

  public static PushManager provideInstance(Provider<GroupedPush> groupedPushesProvider,
      Provider<NotificationManager> notificationManagerProvider, Provider<Moshi> moshiProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<Context> contextProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    // The argument order must match the PushManager constructor exactly. Java evaluates the
    // arguments left to right, so a provider that throws stops construction before any later
    // provider is called.
    return new PushManager(groupedPushesProvider.get(), notificationManagerProvider.get(), moshiProvider.get(), getAccountInteractorProvider.get(), getSettingsInteractorProvider.get(), contextProvider.get(), serverInteractorProvider.get(), factoryProvider.get());
  }

  public static PushManager_Factory create(Provider<GroupedPush> groupedPushesProvider,
      Provider<NotificationManager> notificationManagerProvider, Provider<Moshi> moshiProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<Context> contextProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    // This only stores the providers; none of them is called until get() or provideInstance runs.
    return new PushManager_Factory(groupedPushesProvider, notificationManagerProvider, moshiProvider, getAccountInteractorProvider, getSettingsInteractorProvider, contextProvider, serverInteractorProvider, factoryProvider);
  }

  public static PushManager newPushManager(GroupedPush groupedPushes,
      NotificationManager notificationManager, Moshi moshi,
      GetAccountInteractor getAccountInteractor, GetSettingsInteractor getSettingsInteractor,
      Context context, GetCurrentServerInteractor serverInteractor,
      RocketChatClientFactory factory) {
    // This skips the providers entirely and passes the given values straight to the constructor,
    // in the same order that provideInstance uses.
    return new PushManager(groupedPushes, notificationManager, moshi, getAccountInteractor, getSettingsInteractor, context, serverInteractor, factory);
  }
}
