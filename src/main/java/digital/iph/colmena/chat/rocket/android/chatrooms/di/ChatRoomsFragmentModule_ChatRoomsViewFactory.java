/*
 * Hands Dagger a ChatRoomsView made by ChatRoomsFragmentModule.chatRoomsView from the
 * ChatRoomsFragment that fragProvider yields. A get call goes through provideInstance, which
 * resolves the fragment, to proxyChatRoomsView, which calls the module and refuses a null result;
 * the constructor and create only store the module and provider.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatrooms.presentation.ChatRoomsView;
import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment;

import javax.inject.Provider;

public final class ChatRoomsFragmentModule_ChatRoomsViewFactory implements Factory<ChatRoomsView> {
  private final ChatRoomsFragmentModule module;

  private final Provider<ChatRoomsFragment> fragProvider;

  public ChatRoomsFragmentModule_ChatRoomsViewFactory(
      ChatRoomsFragmentModule module, Provider<ChatRoomsFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public ChatRoomsView get() {
    return provideInstance(module, fragProvider);
  }

  public static ChatRoomsView provideInstance(
      ChatRoomsFragmentModule module, Provider<ChatRoomsFragment> fragProvider) {
    // Nothing is cached here, so each get resolves the fragment again and asks the module anew.
    return proxyChatRoomsView(module, fragProvider.get());
  }

  public static ChatRoomsFragmentModule_ChatRoomsViewFactory create(
      ChatRoomsFragmentModule module, Provider<ChatRoomsFragment> fragProvider) {
    return new ChatRoomsFragmentModule_ChatRoomsViewFactory(module, fragProvider);
  }

  public static ChatRoomsView proxyChatRoomsView(
      ChatRoomsFragmentModule module, ChatRoomsFragment frag) {
    // A null from the module makes checkNotNull throw a NullPointerException with this message, so
    // null never enters the graph.
    return Preconditions.checkNotNull(
        module.chatRoomsView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
