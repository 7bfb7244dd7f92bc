/*
 * Supplies a ChatRoomFragment with its presenter, message parser, analytics manager and navigator
 * once the fragment instance exists. A component creates the injector with four providers.
 * injectMembers draws one value from each in turn and writes it through a static per-field setter.
 * Other code can also call a setter directly to set a single field.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.ui;

import chat.rocket.android.helper.MessageParser;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomPresenter;

import javax.inject.Provider;

public final class ChatRoomFragment_MembersInjector implements MembersInjector<ChatRoomFragment> {
  private final Provider<ChatRoomPresenter> presenterProvider;

  private final Provider<MessageParser> parserProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ChatRoomNavigator> navigatorProvider;

  public ChatRoomFragment_MembersInjector(Provider<ChatRoomPresenter> presenterProvider,
      Provider<MessageParser> parserProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ChatRoomNavigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.parserProvider = parserProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ChatRoomFragment> create(
      Provider<ChatRoomPresenter> presenterProvider, Provider<MessageParser> parserProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ChatRoomNavigator> navigatorProvider) {
    return new ChatRoomFragment_MembersInjector(
        presenterProvider, parserProvider, analyticsManagerProvider, navigatorProvider);
  }

  /**
   * The presenter is assigned first and the navigator last. A provider that throws leaves the
   * earlier fields set and the later ones untouched. Each call resolves all providers afresh, so
   * injecting the same fragment a second time replaces all four references.
   */
  @Override
  public void injectMembers(ChatRoomFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectParser(instance, parserProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectPresenter(
      ChatRoomFragment instance, ChatRoomPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectParser(
      ChatRoomFragment instance, MessageParser parser) {
    instance.parser = parser;
  }

  public static void injectAnalyticsManager(
      ChatRoomFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * This has the same name, field name and type as the navigator setter in
   * ChatRoomActivity_MembersInjector, but it writes into the fragment, not the activity.
   */
  public static void injectNavigator(
      ChatRoomFragment instance, ChatRoomNavigator navigator) {
    instance.navigator = navigator;
  }
}
