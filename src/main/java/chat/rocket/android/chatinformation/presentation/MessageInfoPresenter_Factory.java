/*
 * Builds a MessageInfoPresenter for dependency injection, either from five Provider objects held
 * by a factory instance or from values passed directly. get() forwards the stored providers to
 * provideInstance. provideInstance resolves the view, cancel strategy, UI model mapper,
 * current-server interactor and connection manager factory in that order and calls the presenter
 * constructor. No instance is cached, so every get() yields a new presenter.
 */
package chat.rocket.android.chatinformation.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the injection graph can request presenters without calling the
 * constructor itself.
 */
public final class MessageInfoPresenter_Factory implements Factory<MessageInfoPresenter> {
  /**
   * The providers are stored in the presenter constructor's parameter order, and provideInstance
   * passes them on positionally.
   */
  private final Provider<MessageInfoView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<UiModelMapper> mapperProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<ConnectionManagerFactory> factoryProvider;

  public MessageInfoPresenter_Factory(Provider<MessageInfoView> viewProvider,
      Provider<CancelStrategy> strategyProvider, Provider<UiModelMapper> mapperProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.mapperProvider = mapperProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MessageInfoPresenter get() {
    return provideInstance(viewProvider, strategyProvider, mapperProvider, serverInteractorProvider, factoryProvider);
  }

  public static MessageInfoPresenter provideInstance(Provider<MessageInfoView> viewProvider,
      Provider<CancelStrategy> strategyProvider, Provider<UiModelMapper> mapperProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    // Calls get() on each provider once per presenter. Any sharing of the resolved objects depends
    // on their own bindings, not on this factory.
    return new MessageInfoPresenter(viewProvider.get(), strategyProvider.get(), mapperProvider.get(), serverInteractorProvider.get(), factoryProvider.get());
  }

  /**
   * Only stores the providers, so creating the factory resolves nothing.
   */
  public static MessageInfoPresenter_Factory create(Provider<MessageInfoView> viewProvider,
      Provider<CancelStrategy> strategyProvider, Provider<UiModelMapper> mapperProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    return new MessageInfoPresenter_Factory(viewProvider, strategyProvider, mapperProvider, serverInteractorProvider, factoryProvider);
  }

  /**
   * Builds a presenter from already resolved values, bypassing the providers.
   */
  public static MessageInfoPresenter newMessageInfoPresenter(MessageInfoView view,
      CancelStrategy strategy, UiModelMapper mapper, GetCurrentServerInteractor serverInteractor,
      ConnectionManagerFactory factory) {
    return new MessageInfoPresenter(view, strategy, mapper, serverInteractor, factory);
  }
}
