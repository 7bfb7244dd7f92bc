/*
 * Entry points of the app's object graph: they inject the application and the message service.
 */
package digital.iph.colmena.chat.rocket.android.dagger

import android.app.Application
import digital.iph.colmena.ColmenaApplication
import digital.iph.colmena.chat.rocket.android.chatroom.service.MessageService

/** The application's object graph; DaggerAppComponent (generated) implements it. */
interface AppComponent {

    fun inject(app: ColmenaApplication)

    fun inject(service: MessageService)

    interface Builder {
        // Hands the Application into the graph; it must be set before build.
        fun application(application: Application): Builder

        fun build(): AppComponent
    }
}
