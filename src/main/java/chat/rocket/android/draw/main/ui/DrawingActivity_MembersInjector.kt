package chat.rocket.android.draw.main.ui

import chat.rocket.android.draw.main.presenter.DrawPresenter
import dagger.MembersInjector
import javax.inject.Provider

/**
 * Written by hand in the shape of the generated MembersInjectors: sets the drawing activity's
 * presenter (the fragment injectors are DaggerAppCompatActivity's own).
 */
class DrawingActivity_MembersInjector(private val presenterProvider: Provider<DrawPresenter>) :
    MembersInjector<DrawingActivity> {

    override fun injectMembers(instance: DrawingActivity) = injectPresenter(instance, presenterProvider.get())

    companion object {
        @JvmStatic
        fun create(presenterProvider: Provider<DrawPresenter>): MembersInjector<DrawingActivity> =
            DrawingActivity_MembersInjector(presenterProvider)

        @JvmStatic
        fun injectPresenter(instance: DrawingActivity, presenter: DrawPresenter) {
            instance.presenter = presenter
        }
    }
}
