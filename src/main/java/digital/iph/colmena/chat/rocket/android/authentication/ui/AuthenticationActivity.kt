package digital.iph.colmena.chat.rocket.android.authentication.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.authentication.presentation.AuthenticationPresenter
import digital.iph.colmena.chat.rocket.android.dynamiclinks.DynamicLinksForFirebase
import javax.inject.Inject

/**
 * The chat's entry point (the app's chat button opens it): it goes on to the chat with the login
 * the app saved, or says that there is no chat session.
 */
class AuthenticationActivity : AppCompatActivity(), HasSupportFragmentInjector {
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var presenter: AuthenticationPresenter
    @Inject
    lateinit var dynamicLinksManager: DynamicLinksForFirebase

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        presenter.loadCredentials { isAuthenticated ->
            if (!isAuthenticated) {
                findViewById<TextView>(R.id.text_authentication_status).setText(R.string.chat_msg_no_session)
            }
        }
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector
}
