/*
 * Declares a Dagger module that generates an Android injector for ProfileFragment. The injector is
 * scoped per fragment and built from ProfileFragmentModule, so the fragment receives its
 * dependencies when it is attached.
 */
package digital.iph.colmena.chat.rocket.android.profile.di

import chat.rocket.android.profile.di.ProfileFragmentModule

import dagger.Module
import dagger.android.ContributesAndroidInjector

import digital.iph.colmena.chat.rocket.android.dagger.scope.PerFragment
import digital.iph.colmena.chat.rocket.android.profile.ui.ProfileFragment

@Suppress("unused")
@Module
abstract class ProfileFragmentProvider {
    @PerFragment
    @ContributesAndroidInjector(modules = [ProfileFragmentModule::class])
    abstract fun provideProfileFragment(): ProfileFragment
}
