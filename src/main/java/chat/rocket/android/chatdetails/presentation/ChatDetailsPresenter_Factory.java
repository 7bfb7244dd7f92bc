/*
 * Builds a ChatDetailsPresenter for dependency injection, either from five Provider objects held
 * by a factory instance or from five values passed in directly. The constructor only stores the
 * providers. get() hands them to provideInstance, which pulls one value from each provider in
 * parameter order and passes them to the presenter constructor. Nothing is cached, so each get()
 * call creates a new presenter and calls get() on every provider again.
 */
package chat.rocket.android.chatdetails.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so the injection graph can ask for a presenter through get() without
 * knowing its constructor.
 */
public final class ChatDetailsPresenter_Factory implements Factory<ChatDetailsPresenter> {
  /**
   * The five providers are held in the same order as the ChatDetailsPresenter constructor
   * parameters, and provideInstance relies on that order.
   */
  private final Provider<ChatDetailsView> viewProvider;

  private final Provider<ChatRoomNavigator> navigatorProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<ConnectionManagerFactory> factoryProvider;

  public ChatDetailsPresenter_Factory(Provider<ChatDetailsView> viewProvider,
      Provider<ChatRoomNavigator> navigatorProvider, Provider<CancelStrategy> strategyProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.strategyProvider = strategyProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChatDetailsPresenter get() {
    return provideInstance(viewProvider, navigatorProvider, strategyProvider, serverInteractorProvider, factoryProvider);
  }

  public static ChatDetailsPresenter provideInstance(
      Provider<ChatDetailsView> viewProvider, Provider<ChatRoomNavigator> navigatorProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    // Each provider is asked exactly once per call. Whether it returns a shared or a fresh object
    // depends on how that dependency is bound elsewhere, not on this class.
    return new ChatDetailsPresenter(viewProvider.get(), navigatorProvider.get(), strategyProvider.get(), serverInteractorProvider.get(), factoryProvider.get());
  }

  /**
   * Wraps the providers without calling any of them, so no dependency is resolved until get()
   * runs.
   */
  public static ChatDetailsPresenter_Factory create(
      Provider<ChatDetailsView> viewProvider, Provider<ChatRoomNavigator> navigatorProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    return new ChatDetailsPresenter_Factory(viewProvider, navigatorProvider, strategyProvider, serverInteractorProvider, factoryProvider);
  }

  /**
   * Builds a presenter from values that are already resolved, bypassing the providers entirely.
   */
  public static ChatDetailsPresenter newChatDetailsPresenter(ChatDetailsView view,
      ChatRoomNavigator navigator, CancelStrategy strategy,
      GetCurrentServerInteractor serverInteractor, ConnectionManagerFactory factory) {
    return new ChatDetailsPresenter(view, navigator, strategy, serverInteractor, factory);
  }
}
