/*
 * Dagger factory for the chat room's Job. get() passes through provideInstance and proxyProvideJob
 * to ChatRoomModule.provideJob, returning a new Job on each call.
 */
package chat.rocket.android.chatroom.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.Job;

/**
 * Supplies the Job that the module creates; it is the parent of the screen's coroutines.
 */
public final class ChatRoomModule_ProvideJobFactory implements Factory<Job> {
  private final ChatRoomModule module;

  public ChatRoomModule_ProvideJobFactory(ChatRoomModule module) {
    this.module = module;
  }

  @Override
  public Job get() {
    return provideInstance(module);
  }

  public static Job provideInstance(ChatRoomModule module) {
    return proxyProvideJob(module);
  }

  public static ChatRoomModule_ProvideJobFactory create(ChatRoomModule module) {
    return new ChatRoomModule_ProvideJobFactory(module);
  }

  public static Job proxyProvideJob(ChatRoomModule instance) {
    // checkNotNull rejects a null Job from the module with a NullPointerException that carries
    // this message.
    return Preconditions.checkNotNull(instance.provideJob(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
