/*
 * Supplies a ChatRoomNavigator on demand by asking ChatRoomModule to build one for the
 * ChatRoomActivity that the activity provider returns. Each get call fetches the activity again
 * and calls the module again, so nothing is cached here. A null result from the module becomes a
 * NullPointerException instead of being handed on.
 */
package chat.rocket.android.chatroom.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;

import javax.inject.Provider;

public final class ChatRoomModule_ProvideChatRoomNavigatorFactory implements Factory<ChatRoomNavigator> {
  private final ChatRoomModule module;

  private final Provider<ChatRoomActivity> activityProvider;

  public ChatRoomModule_ProvideChatRoomNavigatorFactory(ChatRoomModule module,
      Provider<ChatRoomActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ChatRoomNavigator get() {
    return provideInstance(module, activityProvider);
  }

  /**
   * Resolves the activity first and then passes it to the module through
   * proxyProvideChatRoomNavigator. Because the method is static, a caller that already holds the
   * module and provider can use it without creating a factory instance.
   */
  public static ChatRoomNavigator provideInstance(ChatRoomModule module,
      Provider<ChatRoomActivity> activityProvider) {
    return proxyProvideChatRoomNavigator(module, activityProvider.get());
  }

  public static ChatRoomModule_ProvideChatRoomNavigatorFactory create(ChatRoomModule module,
      Provider<ChatRoomActivity> activityProvider) {
    return new ChatRoomModule_ProvideChatRoomNavigatorFactory(module, activityProvider);
  }

  public static ChatRoomNavigator proxyProvideChatRoomNavigator(ChatRoomModule instance,
      ChatRoomActivity activity) {
    return Preconditions.checkNotNull(instance.provideChatRoomNavigator(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
