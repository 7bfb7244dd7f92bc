/*
 * Produces the LifecycleOwner for the chat room by handing the ChatRoomActivity from its provider
 * to ChatRoomModule.provideLifecycleOwner. The activity is looked up on every get call and the
 * module is asked each time, with no caching in this class.
 */
package chat.rocket.android.chatroom.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;

import javax.inject.Provider;

public final class ChatRoomModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final ChatRoomModule module;

  private final Provider<ChatRoomActivity> activityProvider;

  public ChatRoomModule_ProvideLifecycleOwnerFactory(ChatRoomModule module,
      Provider<ChatRoomActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LifecycleOwner get() {
    return provideInstance(module, activityProvider);
  }

  public static LifecycleOwner provideInstance(ChatRoomModule module,
      Provider<ChatRoomActivity> activityProvider) {
    return proxyProvideLifecycleOwner(module, activityProvider.get());
  }

  public static ChatRoomModule_ProvideLifecycleOwnerFactory create(ChatRoomModule module,
      Provider<ChatRoomActivity> activityProvider) {
    return new ChatRoomModule_ProvideLifecycleOwnerFactory(module, activityProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException carrying the given message if the
   * module returns null, so callers of get never receive null.
   */
  public static LifecycleOwner proxyProvideLifecycleOwner(ChatRoomModule instance,
      ChatRoomActivity activity) {
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
