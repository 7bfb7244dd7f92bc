/*
 * Supplies the FilesView by passing the current FilesFragment, taken from its provider, to
 * FilesFragmentModule. The module's result is checked for null before it is returned, so no
 * consumer receives a null view.
 */
package chat.rocket.android.files.di;

import chat.rocket.android.files.presentation.FilesView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.files.ui.FilesFragment;

import javax.inject.Provider;

public final class FilesFragmentModule_ProvideFilesViewFactory implements Factory<FilesView> {
  private final FilesFragmentModule module;

  private final Provider<FilesFragment> fragProvider;

  public FilesFragmentModule_ProvideFilesViewFactory(FilesFragmentModule module,
      Provider<FilesFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public FilesView get() {
    return provideInstance(module, fragProvider);
  }

  public static FilesView provideInstance(FilesFragmentModule module,
      Provider<FilesFragment> fragProvider) {
    // The fragment is resolved on each call rather than stored in this factory.
    return proxyProvideFilesView(module, fragProvider.get());
  }

  public static FilesFragmentModule_ProvideFilesViewFactory create(FilesFragmentModule module,
      Provider<FilesFragment> fragProvider) {
    return new FilesFragmentModule_ProvideFilesViewFactory(module, fragProvider);
  }

  public static FilesView proxyProvideFilesView(FilesFragmentModule instance,
      FilesFragment frag) {
    // A null from provideFilesView becomes a NullPointerException carrying this message instead of
    // a null view.
    return Preconditions.checkNotNull(instance.provideFilesView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
