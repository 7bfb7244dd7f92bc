/*
 * Supplies a MessageInfoView by asking MessageInfoFragmentModule to derive it from a
 * MessageInfoFragment. get() pulls the fragment from fragProvider on every call. It then passes
 * the fragment and the module to proxyMessageInfoView, which calls the module's messageInfoView
 * method.
 */
package chat.rocket.android.chatinformation.di;

import chat.rocket.android.chatinformation.presentation.MessageInfoView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoFragment;

import javax.inject.Provider;

public final class MessageInfoFragmentModule_MessageInfoViewFactory implements Factory<MessageInfoView> {
  /**
   * This module instance is the one whose messageInfoView method builds the result, so its state,
   * if any, affects every view produced.
   */
  private final MessageInfoFragmentModule module;

  private final Provider<MessageInfoFragment> fragProvider;

  public MessageInfoFragmentModule_MessageInfoViewFactory(MessageInfoFragmentModule module,
      Provider<MessageInfoFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public MessageInfoView get() {
    return provideInstance(module, fragProvider);
  }

  public static MessageInfoView provideInstance(MessageInfoFragmentModule module,
      Provider<MessageInfoFragment> fragProvider) {
    return proxyMessageInfoView(module, fragProvider.get());
  }

  public static MessageInfoFragmentModule_MessageInfoViewFactory create(
      MessageInfoFragmentModule module, Provider<MessageInfoFragment> fragProvider) {
    return new MessageInfoFragmentModule_MessageInfoViewFactory(module, fragProvider);
  }

  public static MessageInfoView proxyMessageInfoView(MessageInfoFragmentModule instance,
      MessageInfoFragment fragment) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so callers never receive a null view.
    return Preconditions.checkNotNull(instance.messageInfoView(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
