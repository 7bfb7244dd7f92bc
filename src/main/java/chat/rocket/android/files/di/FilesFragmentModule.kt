/*
 * Binds the files fragment as the FilesView that its presenter talks to.
 */
package chat.rocket.android.files.di

import chat.rocket.android.files.presentation.FilesView
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.files.ui.FilesFragment

@Module
class FilesFragmentModule {

    @Provides
    fun provideFilesView(frag: FilesFragment): FilesView = frag
}
