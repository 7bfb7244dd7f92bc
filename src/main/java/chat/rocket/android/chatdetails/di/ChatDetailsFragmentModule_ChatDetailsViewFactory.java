/*
 * Supplies the chat details view for dependency injection by having ChatDetailsFragmentModule
 * build it from a ChatDetailsFragment. Both get() and the static provideInstance end in
 * proxyChatDetailsView, so the module call and its null check live in one place.
 */
package chat.rocket.android.chatdetails.di;

import chat.rocket.android.chatdetails.presentation.ChatDetailsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatdetails.ui.ChatDetailsFragment;

import javax.inject.Provider;

public final class ChatDetailsFragmentModule_ChatDetailsViewFactory implements Factory<ChatDetailsView> {
  private final ChatDetailsFragmentModule module;

  private final Provider<ChatDetailsFragment> fragProvider;

  public ChatDetailsFragmentModule_ChatDetailsViewFactory(ChatDetailsFragmentModule module,
      Provider<ChatDetailsFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public ChatDetailsView get() {
    return provideInstance(module, fragProvider);
  }

  public static ChatDetailsView provideInstance(ChatDetailsFragmentModule module,
      Provider<ChatDetailsFragment> fragProvider) {
    // Nothing is cached here, so every get() asks fragProvider for the fragment and calls the
    // module again.
    return proxyChatDetailsView(module, fragProvider.get());
  }

  public static ChatDetailsFragmentModule_ChatDetailsViewFactory create(
      ChatDetailsFragmentModule module, Provider<ChatDetailsFragment> fragProvider) {
    return new ChatDetailsFragmentModule_ChatDetailsViewFactory(module, fragProvider);
  }

  public static ChatDetailsView proxyChatDetailsView(ChatDetailsFragmentModule instance,
      ChatDetailsFragment fragment) {
    // If chatDetailsView returns null, checkNotNull throws a NullPointerException with this
    // message rather than passing null to the caller.
    return Preconditions.checkNotNull(
        instance.chatDetailsView(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
