/*
 * Dagger binding that exposes the directory fragment as its screen's DirectoryView.
 */
package chat.rocket.android.directory.di

import chat.rocket.android.directory.presentation.DirectoryView
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.directory.ui.DirectoryFragment

@Module
class DirectoryFragmentModule {

    @Provides
    fun directoryView(frag: DirectoryFragment): DirectoryView = frag
}
