/*
 * Builds MentionsPresenter objects for Dagger from five providers: the view, the currentServer
 * string, the cancel strategy, the UiModelMapper and the RocketChatClientFactory. get hands the
 * stored providers to provideInstance, which resolves each one and calls the constructor, so every
 * get makes a new presenter. newMentionsPresenter does the same from values that are already
 * built. The view itself is an injected dependency, so a MentionsView must be obtainable from its
 * provider at the moment get runs.
 */
package digital.iph.colmena.chat.rocket.android.mentions.presentention;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.mentions.presentention.MentionsView;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class MentionsPresenter_Factory implements Factory<MentionsPresenter> {
  private final Provider<MentionsView> viewProvider;

  private final Provider<String> currentServerProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<UiModelMapper> mapperProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  /**
   * Keeps the providers unresolved; nothing is built until get or provideInstance is called, and a
   * null provider only fails at that point.
   */
  public MentionsPresenter_Factory(Provider<MentionsView> viewProvider,
      Provider<String> currentServerProvider, Provider<CancelStrategy> strategyProvider,
      Provider<UiModelMapper> mapperProvider, Provider<RocketChatClientFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.currentServerProvider = currentServerProvider;
    this.strategyProvider = strategyProvider;
    this.mapperProvider = mapperProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MentionsPresenter get() {
    return provideInstance(viewProvider, currentServerProvider, strategyProvider, mapperProvider, factoryProvider);
  }

  public static MentionsPresenter provideInstance(Provider<MentionsView> viewProvider,
      Provider<String> currentServerProvider, Provider<CancelStrategy> strategyProvider,
      Provider<UiModelMapper> mapperProvider, Provider<RocketChatClientFactory> factoryProvider) {
    // Arguments are evaluated left to right, so the view is resolved first and the client factory
    // last; a failure in any of them prevents the presenter from being made.
    return new MentionsPresenter(viewProvider.get(), currentServerProvider.get(), strategyProvider.get(), mapperProvider.get(), factoryProvider.get());
  }

  public static MentionsPresenter_Factory create(Provider<MentionsView> viewProvider,
      Provider<String> currentServerProvider, Provider<CancelStrategy> strategyProvider,
      Provider<UiModelMapper> mapperProvider, Provider<RocketChatClientFactory> factoryProvider) {
    return new MentionsPresenter_Factory(viewProvider, currentServerProvider, strategyProvider, mapperProvider, factoryProvider);
  }

  /**
   * Needs no factory and no providers; the five arguments go to the constructor in the same order
   * provideInstance uses.
   */
  public static MentionsPresenter newMentionsPresenter(MentionsView view, String currentServer,
      CancelStrategy strategy, UiModelMapper mapper, RocketChatClientFactory factory) {
    return new MentionsPresenter(view, currentServer, strategy, mapper, factory);
  }
}
