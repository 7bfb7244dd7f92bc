/*
 * Creates FavoriteMessagesPresenter objects from six dependency providers. create wraps the
 * providers in a factory, get hands them to provideInstance, and provideInstance resolves each
 * provider and passes the values to the presenter constructor in a fixed order: view, cancel
 * strategy, database manager, current server, mapper, client factory. Nothing is cached here, so
 * every get builds a new presenter.
 */
package digital.iph.colmena.chat.rocket.android.favoritemessages.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.favoritemessages.presentation.FavoriteMessagesView;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class FavoriteMessagesPresenter_Factory
    implements Factory<FavoriteMessagesPresenter> {
  /**
   * Each field keeps the provider for one constructor argument, and the field order matches the
   * presenter's parameter order.
   */
  private final Provider<FavoriteMessagesView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<DatabaseManager> dbManagerProvider;

  /**
   * Supplies the current server as a plain String, which is read when each presenter is built, not
   * when the factory is created.
   */
  private final Provider<String> currentServerProvider;

  private final Provider<UiModelMapper> mapperProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  public FavoriteMessagesPresenter_Factory(
      Provider<FavoriteMessagesView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<String> currentServerProvider,
      Provider<UiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.currentServerProvider = currentServerProvider;
    this.mapperProvider = mapperProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public FavoriteMessagesPresenter get() {
    return provideInstance(
        viewProvider,
        strategyProvider,
        dbManagerProvider,
        currentServerProvider,
        mapperProvider,
        factoryProvider);
  }

  /**
   * Java evaluates the arguments left to right, so if one provider's get throws, the later
   * providers are never asked and no presenter is built.
   */
  public static FavoriteMessagesPresenter provideInstance(
      Provider<FavoriteMessagesView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<String> currentServerProvider,
      Provider<UiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    return new FavoriteMessagesPresenter(
        viewProvider.get(),
        strategyProvider.get(),
        dbManagerProvider.get(),
        currentServerProvider.get(),
        mapperProvider.get(),
        factoryProvider.get());
  }

  /**
   * This only stores the providers; none of them is resolved until get is called.
   */
  public static FavoriteMessagesPresenter_Factory create(
      Provider<FavoriteMessagesView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<String> currentServerProvider,
      Provider<UiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    return new FavoriteMessagesPresenter_Factory(
        viewProvider,
        strategyProvider,
        dbManagerProvider,
        currentServerProvider,
        mapperProvider,
        factoryProvider);
  }

  /**
   * Performs the same construction from values the caller has already resolved, skipping the
   * providers; the parameter order mirrors provideInstance.
   */
  public static FavoriteMessagesPresenter newFavoriteMessagesPresenter(
      FavoriteMessagesView view,
      CancelStrategy strategy,
      DatabaseManager dbManager,
      String currentServer,
      UiModelMapper mapper,
      RocketChatClientFactory factory) {
    return new FavoriteMessagesPresenter(
        view, strategy, dbManager, currentServer, mapper, factory);
  }
}
