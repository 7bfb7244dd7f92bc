/*
 * Builds PinnedMessagesPresenter instances from six providers held as fields. get() passes all six
 * to provideInstance, which reads each provider once and hands the values to the presenter
 * constructor. Nothing is cached, so every get() returns a new presenter built from what the
 * providers return at that moment. create wraps a set of providers in a factory, and
 * newPinnedMessagesPresenter constructs a presenter from values already in hand without touching
 * any provider.
 */
package digital.iph.colmena.chat.rocket.android.pinnedmessages.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.pinnedmessages.presentation.PinnedMessagesView;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class PinnedMessagesPresenter_Factory implements Factory<PinnedMessagesPresenter> {
  private final Provider<PinnedMessagesView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<DatabaseManager> dbManagerProvider;

  /**
   * Read once per get() call, so each presenter keeps the server string it was given when it was
   * built.
   */
  private final Provider<String> currentServerProvider;

  private final Provider<UiModelMapper> mapperProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  public PinnedMessagesPresenter_Factory(
      Provider<PinnedMessagesView> viewProvider,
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
  public PinnedMessagesPresenter get() {
    // Sends the instance path through the same static method that callers holding only providers
    // use, so there is a single construction path.
    return provideInstance(viewProvider, strategyProvider, dbManagerProvider, currentServerProvider, mapperProvider, factoryProvider);
  }

  public static PinnedMessagesPresenter provideInstance(
      Provider<PinnedMessagesView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<String> currentServerProvider,
      Provider<UiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    // Java evaluates the arguments left to right, so the view provider is queried first and the
    // client factory provider last; a provider that throws stops construction before the later
    // ones run.
    return new PinnedMessagesPresenter(viewProvider.get(), strategyProvider.get(), dbManagerProvider.get(), currentServerProvider.get(), mapperProvider.get(), factoryProvider.get());
  }

  public static PinnedMessagesPresenter_Factory create(
      Provider<PinnedMessagesView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<String> currentServerProvider,
      Provider<UiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    return new PinnedMessagesPresenter_Factory(viewProvider, strategyProvider, dbManagerProvider, currentServerProvider, mapperProvider, factoryProvider);
  }

  public static PinnedMessagesPresenter newPinnedMessagesPresenter(PinnedMessagesView view,
      CancelStrategy strategy, DatabaseManager dbManager, String currentServer, UiModelMapper mapper,
      RocketChatClientFactory factory) {
    // No provider is consulted here, and null values reach the constructor unchanged.
    return new PinnedMessagesPresenter(view, strategy, dbManager, currentServer, mapper, factory);
  }
}
