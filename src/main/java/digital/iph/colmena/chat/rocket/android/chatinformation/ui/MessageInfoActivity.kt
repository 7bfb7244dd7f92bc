/*
 * Opened through messageInformationIntent, which puts the message id in the extras, it shows a
 * MessageInfoFragment for that id in its container, with an up arrow that behaves like back.
 */
package digital.iph.colmena.chat.rocket.android.chatinformation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import digital.iph.colmena.R
import javax.inject.Inject

private const val INTENT_MESSAGE_ID = "message_id"

fun Context.messageInformationIntent(messageId: String): Intent =
    Intent(this, MessageInfoActivity::class.java).putExtra(INTENT_MESSAGE_ID, messageId)

/** Hosts MessageInfoFragment: one message and who has read it. */
class MessageInfoActivity : AppCompatActivity(), HasSupportFragmentInjector {
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the fragment injector is ready when restored
        // fragments attach.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_info)

        val messageId = intent.getStringExtra(INTENT_MESSAGE_ID)
        // Without an id there is nothing to show, so the activity closes right after setting its
        // layout.
        if (messageId == null) {
            finish()
            return
        }
        setTitle(R.string.chat_room_message_info)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // After recreation the fragment manager restores the fragment itself; replacing it again
        // would load a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MessageInfoFragment.newInstance(messageId), MessageInfoFragment.TAG)
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector
}
