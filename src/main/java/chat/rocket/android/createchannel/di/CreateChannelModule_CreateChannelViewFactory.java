/*
 * Yields a CreateChannelView by passing the CreateChannelFragment from its provider to
 * CreateChannelModule.createChannelView. Control runs from get to provideInstance, which resolves
 * the fragment, and then to proxyCreateChannelView, which calls the module and rejects a null
 * result. No instance is kept, so every get repeats both the fragment lookup and the module call.
 */
package chat.rocket.android.createchannel.di;

import chat.rocket.android.createchannel.presentation.CreateChannelView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.createchannel.ui.CreateChannelFragment;

import javax.inject.Provider;

public final class CreateChannelModule_CreateChannelViewFactory implements Factory<CreateChannelView> {
  private final CreateChannelModule module;

  private final Provider<CreateChannelFragment> fragmentProvider;

  public CreateChannelModule_CreateChannelViewFactory(CreateChannelModule module,
      Provider<CreateChannelFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
   public CreateChannelView get() {
    return provideInstance(module, fragmentProvider);
  }

  public static CreateChannelView provideInstance(CreateChannelModule module,
      Provider<CreateChannelFragment> fragmentProvider) {
    return proxyCreateChannelView(module, fragmentProvider.get());
  }

  /**
   * Only stores the two arguments and does not query the fragment provider until get runs, so the
   * fragment need not exist when the factory is created.
   */
  public static CreateChannelModule_CreateChannelViewFactory create(
      CreateChannelModule module, Provider<CreateChannelFragment> fragmentProvider) {
    return new CreateChannelModule_CreateChannelViewFactory(module, fragmentProvider);
  }

  public static CreateChannelView proxyCreateChannelView(CreateChannelModule instance,
      CreateChannelFragment fragment) {
    return Preconditions.checkNotNull(instance.createChannelView(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
