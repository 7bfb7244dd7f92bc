/*
 * Supplies CreateChannelPresenter objects to Dagger from six stored providers: view, cancel
 * strategy, member mapper, navigator, current-server interactor and client factory. get()
 * delegates to the static provideInstance, which resolves every provider and calls the presenter
 * constructor, so each get() yields a new presenter. create builds this factory from providers.
 * newCreateChannelPresenter accepts resolved values and reads no provider.
 */
package digital.iph.colmena.chat.rocket.android.createchannel.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.createchannel.presentation.CreateChannelView;
import chat.rocket.android.members.uimodel.MemberUiModelMapper;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class CreateChannelPresenter_Factory implements Factory<CreateChannelPresenter> {
  private final Provider<CreateChannelView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<MemberUiModelMapper> mapperProvider;

  private final Provider<MainNavigator> navigatorProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  /**
   * The constructor stores the providers without calling them, so construction has no side effects
   * and resolution is deferred to get().
   */
  public CreateChannelPresenter_Factory(Provider<CreateChannelView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<MemberUiModelMapper> mapperProvider, Provider<MainNavigator> navigatorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.mapperProvider = mapperProvider;
    this.navigatorProvider = navigatorProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CreateChannelPresenter get() {
    return provideInstance(viewProvider, strategyProvider, mapperProvider, navigatorProvider, serverInteractorProvider, factoryProvider);
  }

  public static CreateChannelPresenter provideInstance(Provider<CreateChannelView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<MemberUiModelMapper> mapperProvider, Provider<MainNavigator> navigatorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    // The arguments are evaluated left to right, so the providers are queried from view to client
    // factory. An exception from one stops the remaining calls and no presenter is created. The
    // order must follow the constructor's parameter list.
    return new CreateChannelPresenter(viewProvider.get(), strategyProvider.get(), mapperProvider.get(), navigatorProvider.get(), serverInteractorProvider.get(), factoryProvider.get());
  }

  /**
   * Returns a new factory on every call with no caching, and each provider must be non-null
   * because get() calls it without a check.
   */
  public static CreateChannelPresenter_Factory create(Provider<CreateChannelView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<MemberUiModelMapper> mapperProvider, Provider<MainNavigator> navigatorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    return new CreateChannelPresenter_Factory(viewProvider, strategyProvider, mapperProvider, navigatorProvider, serverInteractorProvider, factoryProvider);
  }

  /**
   * Builds a presenter from values the caller already holds, using the same constructor as
   * provideInstance.
   */
  public static CreateChannelPresenter newCreateChannelPresenter(CreateChannelView view,
      CancelStrategy strategy, MemberUiModelMapper mapper, MainNavigator navigator,
      GetCurrentServerInteractor serverInteractor, RocketChatClientFactory factory) {
    return new CreateChannelPresenter(view, strategy, mapper, navigator, serverInteractor, factory);
  }
}
