/*
 * Factory<DirectoryView> for DirectoryFragmentModule. get() takes the fragment from its provider
 * on each call and returns the module's view for it, which is that same fragment. The companion
 * functions are @JvmStatic, so Java callers reach them as static methods, like the Java factories.
 */
package chat.rocket.android.directory.di

import chat.rocket.android.directory.presentation.DirectoryView
import dagger.internal.Factory
import dagger.internal.Preconditions
import digital.iph.colmena.chat.rocket.android.directory.ui.DirectoryFragment
import javax.inject.Provider

/**
 * Written by hand in the shape of the generated factories: supplies the DirectoryView that
 * DirectoryFragmentModule makes of the fragment.
 */
class DirectoryFragmentModule_DirectoryViewFactory(
    private val module: DirectoryFragmentModule,
    private val fragProvider: Provider<DirectoryFragment>
) : Factory<DirectoryView> {

    override fun get(): DirectoryView = provideInstance(module, fragProvider)

    companion object {
        // fragProvider is read on each call rather than once, so the fragment is never kept by the
        // factory.
        @JvmStatic
        fun provideInstance(module: DirectoryFragmentModule, fragProvider: Provider<DirectoryFragment>): DirectoryView =
            proxyDirectoryView(module, fragProvider.get())

        // create only stores the module and the provider; no view is made until get() is called.
        @JvmStatic
        fun create(module: DirectoryFragmentModule, fragProvider: Provider<DirectoryFragment>): DirectoryFragmentModule_DirectoryViewFactory =
            DirectoryFragmentModule_DirectoryViewFactory(module, fragProvider)

        // The module returns the fragment it is given, so the result is frag itself. A null result
        // would instead raise a NullPointerException with this message.
        @JvmStatic
        fun proxyDirectoryView(instance: DirectoryFragmentModule, frag: DirectoryFragment): DirectoryView =
            Preconditions.checkNotNull(instance.directoryView(frag), "Cannot return null from a non-@Nullable @Provides method")
    }
}
