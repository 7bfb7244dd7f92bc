/*
 * Fills three fields of a ChatRoomsFragment that was constructed elsewhere: the presenter, the
 * view-model factory and the analytics manager. injectMembers takes one value from each stored
 * provider and writes it through the matching static inject method, in the order presenter,
 * factory, analytics. Each inject method overwrites whatever the field held before, so injecting
 * twice replaces all three references.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.ui;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.chatrooms.presentation.ChatRoomsPresenter;
import digital.iph.colmena.chat.rocket.android.chatrooms.viewmodel.ChatRoomsViewModelFactory;

import javax.inject.Provider;

public final class ChatRoomsFragment_MembersInjector implements MembersInjector<ChatRoomsFragment> {
  private final Provider<ChatRoomsPresenter> presenterProvider;

  private final Provider<ChatRoomsViewModelFactory> factoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The providers are only stored here, so none of them is resolved until injectMembers is called.
   */
  public ChatRoomsFragment_MembersInjector(Provider<ChatRoomsPresenter> presenterProvider,
      Provider<ChatRoomsViewModelFactory> factoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.factoryProvider = factoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ChatRoomsFragment> create(
      Provider<ChatRoomsPresenter> presenterProvider,
      Provider<ChatRoomsViewModelFactory> factoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ChatRoomsFragment_MembersInjector(presenterProvider, factoryProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ChatRoomsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Writes the field directly, which requires it to be non-private and visible from this package.
   */
  public static void injectPresenter(ChatRoomsFragment instance, ChatRoomsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFactory(ChatRoomsFragment instance, ChatRoomsViewModelFactory factory) {
    instance.factory = factory;
  }

  public static void injectAnalyticsManager(ChatRoomsFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
