/*
 * Builds the PushManager from eight dependencies by calling AppModule.providePushManager: the
 * Application, a GroupedPush, the NotificationManager, Moshi, the account, settings and
 * current-server interactors, and a RocketChatClientFactory. The constructor and create only store
 * the module and the eight providers. Nothing is resolved until get() runs; it passes through the
 * static provideInstance and then the static proxy, which forwards to the module and null-checks
 * the result. The NotificationManager and Moshi inputs match the types that the
 * NotificationManager and Moshi factories in this package supply.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Application;
import android.app.NotificationManager;

import chat.rocket.android.push.GroupedPush;
import chat.rocket.android.push.PushManager;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class AppModule_ProvidePushManagerFactory implements Factory<PushManager> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  private final Provider<GroupedPush> groupedPushesProvider;

  private final Provider<NotificationManager> managerProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * The account, settings and current-server interactor providers feed three separate arguments,
   * and their order here matches the module call below.
   */
  private final Provider<GetAccountInteractor> getAccountInteractorProvider;

  private final Provider<GetSettingsInteractor> getSettingsInteractorProvider;

  private final Provider<GetCurrentServerInteractor> currentServerInteractorProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  /**
   * Arguments are assigned by position and later forwarded in the same order to
   * providePushManager. All eight provider types differ, so passing them in the wrong order fails
   * to compile rather than silently swapping dependencies.
   */
  public AppModule_ProvidePushManagerFactory(
      AppModule module,
      Provider<Application> contextProvider,
      Provider<GroupedPush> groupedPushesProvider,
      Provider<NotificationManager> managerProvider,
      Provider<Moshi> moshiProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<GetCurrentServerInteractor> currentServerInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.groupedPushesProvider = groupedPushesProvider;
    this.managerProvider = managerProvider;
    this.moshiProvider = moshiProvider;
    this.getAccountInteractorProvider = getAccountInteractorProvider;
    this.getSettingsInteractorProvider = getSettingsInteractorProvider;
    this.currentServerInteractorProvider = currentServerInteractorProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PushManager get() {
    // get() passes the stored fields straight through; the PushManager is built only inside
    // provideInstance.
    return provideInstance(
        module,
        contextProvider,
        groupedPushesProvider,
        managerProvider,
        moshiProvider,
        getAccountInteractorProvider,
        getSettingsInteractorProvider,
        currentServerInteractorProvider,
        factoryProvider);
  }

  public static PushManager provideInstance(
      AppModule module,
      Provider<Application> contextProvider,
      Provider<GroupedPush> groupedPushesProvider,
      Provider<NotificationManager> managerProvider,
      Provider<Moshi> moshiProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<GetCurrentServerInteractor> currentServerInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    // Providers are resolved left to right on every call, Application first and
    // RocketChatClientFactory last. If one provider throws, the ones after it are not asked and no
    // PushManager is built.
    return proxyProvidePushManager(
        module,
        contextProvider.get(),
        groupedPushesProvider.get(),
        managerProvider.get(),
        moshiProvider.get(),
        getAccountInteractorProvider.get(),
        getSettingsInteractorProvider.get(),
        currentServerInteractorProvider.get(),
        factoryProvider.get());
  }

  /**
   * create is the static equivalent of the constructor and likewise resolves nothing.
   */
  public static AppModule_ProvidePushManagerFactory create(
      AppModule module,
      Provider<Application> contextProvider,
      Provider<GroupedPush> groupedPushesProvider,
      Provider<NotificationManager> managerProvider,
      Provider<Moshi> moshiProvider,
      Provider<GetAccountInteractor> getAccountInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<GetCurrentServerInteractor> currentServerInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    return new AppModule_ProvidePushManagerFactory(
        module,
        contextProvider,
        groupedPushesProvider,
        managerProvider,
        moshiProvider,
        getAccountInteractorProvider,
        getSettingsInteractorProvider,
        currentServerInteractorProvider,
        factoryProvider);
  }

  public static PushManager proxyProvidePushManager(
      AppModule instance,
      Application context,
      GroupedPush groupedPushes,
      NotificationManager manager,
      Moshi moshi,
      GetAccountInteractor getAccountInteractor,
      GetSettingsInteractor getSettingsInteractor,
      GetCurrentServerInteractor currentServerInteractor,
      RocketChatClientFactory factory) {
    // checkNotNull throws NullPointerException with this message if providePushManager returns
    // null, so callers of get() never see null.
    return Preconditions.checkNotNull(
        instance.providePushManager(
            context,
            groupedPushes,
            manager,
            moshi,
            getAccountInteractor,
            getSettingsInteractor,
            currentServerInteractor,
            factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
