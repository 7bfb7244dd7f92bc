/*
 * Opens one chat room from an intent that chatRoomIntent builds: the extension stores the room id,
 * name, type and read-only flag as extras, and onCreate reads them back with the same keys.
 * onCreate injects the fields before super.onCreate and closes the screen when the room id or the
 * current server is missing. Otherwise it connects to that server, sets the title and Up arrow,
 * and on first creation only asks the navigator to show the room's messages. Fragments hosted here
 * get their injector from supportFragmentInjector.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.ui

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
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import javax.inject.Inject

/**
 * chatRoomIntent writes and onCreate reads these keys, so both sides must change together; an id
 * stored under another key reads as null, and the activity then finishes at once.
 */
private const val INTENT_CHAT_ROOM_ID = "chat_room_id"
private const val INTENT_CHAT_ROOM_NAME = "chat_room_name"
private const val INTENT_CHAT_ROOM_TYPE = "chat_room_type"
private const val INTENT_CHAT_IS_READ_ONLY = "chat_room_is_read_only"

/**
 * The intent that opens a room. [chatRoomType] is "c" (channel), "p" (private group) or "d"
 * (direct message).
 */
fun Context.chatRoomIntent(
    chatRoomId: String,
    chatRoomName: String,
    chatRoomType: String,
    isReadOnly: Boolean = false
): Intent = Intent(this, ChatRoomActivity::class.java).apply {
    putExtra(INTENT_CHAT_ROOM_ID, chatRoomId)
    putExtra(INTENT_CHAT_ROOM_NAME, chatRoomName)
    putExtra(INTENT_CHAT_ROOM_TYPE, chatRoomType)
    putExtra(INTENT_CHAT_IS_READ_ONLY, isReadOnly)
}

/** One room: hosts its message list and the screens reached from it (details, members...). */
class ChatRoomActivity : AppCompatActivity(), HasSupportFragmentInjector {
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var serverInteractor: GetCurrentServerInteractor
    @Inject
    lateinit var navigator: ChatRoomNavigator
    @Inject
    lateinit var managerFactory: ConnectionManagerFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because restored fragments can attach inside super.onCreate, and
        // they ask this activity for fragmentDispatchingAndroidInjector when they do.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_room)

        val chatRoomId = intent.getStringExtra(INTENT_CHAT_ROOM_ID)
        // A missing name becomes an empty title; a missing type falls back to "c", the channel
        // type.
        val chatRoomName = intent.getStringExtra(INTENT_CHAT_ROOM_NAME).orEmpty()
        val chatRoomType = intent.getStringExtra(INTENT_CHAT_ROOM_TYPE) ?: "c"
        val server = serverInteractor.get()
        // Without a room or a chat login there is nothing to show.
        if (chatRoomId == null || server == null) {
            finish()
            return
        }
        // The connection for the current server starts before any message screen is requested.
        managerFactory.create(server).connect()

        title = chatRoomName
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // After a restore, the fragment manager brings back the fragments that were shown, so the
        // message screen is requested only on first creation.
        if (savedInstanceState == null) {
            navigator.toChatRoomMessages(
                chatRoomId, chatRoomName, chatRoomType,
                intent.getBooleanExtra(INTENT_CHAT_IS_READ_ONLY, false)
            )
        }
    }

    /**
     * Up behaves as Back: it pops a fragment the room pushed (details, members...), or finishes
     * the activity when none is left.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Restored fragments use this in onAttach, which is why injection must happen before
     * super.onCreate.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector
}
