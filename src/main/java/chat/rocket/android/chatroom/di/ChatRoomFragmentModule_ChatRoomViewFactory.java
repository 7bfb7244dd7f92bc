/*
 * Supplies the ChatRoomView for a ChatRoomFragment by delegating to
 * ChatRoomFragmentModule.chatRoomView. get() fetches the fragment from fragProvider on each call.
 * It passes the fragment and the stored module to proxyChatRoomView, which refuses a null result.
 */
package chat.rocket.android.chatroom.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomView;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment;

import javax.inject.Provider;

public final class ChatRoomFragmentModule_ChatRoomViewFactory implements Factory<ChatRoomView> {
  private final ChatRoomFragmentModule module;

  private final Provider<ChatRoomFragment> fragProvider;

  public ChatRoomFragmentModule_ChatRoomViewFactory(ChatRoomFragmentModule module,
      Provider<ChatRoomFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public ChatRoomView get() {
    return provideInstance(module, fragProvider);
  }

  public static ChatRoomView provideInstance(ChatRoomFragmentModule module,
      Provider<ChatRoomFragment> fragProvider) {
    // The fragment is resolved lazily, so constructing this factory does not require a fragment to
    // exist yet.
    return proxyChatRoomView(module, fragProvider.get());
  }

  public static ChatRoomFragmentModule_ChatRoomViewFactory create(ChatRoomFragmentModule module,
      Provider<ChatRoomFragment> fragProvider) {
    return new ChatRoomFragmentModule_ChatRoomViewFactory(module, fragProvider);
  }

  public static ChatRoomView proxyChatRoomView(ChatRoomFragmentModule instance,
      ChatRoomFragment fragment) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // rather than injecting a null view.
    return Preconditions.checkNotNull(instance.chatRoomView(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
