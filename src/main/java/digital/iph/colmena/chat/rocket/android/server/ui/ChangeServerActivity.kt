package digital.iph.colmena.chat.rocket.android.server.ui

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import chat.rocket.android.server.presentation.ChangeServerView
import dagger.android.AndroidInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.server.domain.model.Account
import digital.iph.colmena.chat.rocket.android.server.presentation.ChangeServerPresenter
import javax.inject.Inject

/** The chat accounts saved on the device; a tap switches the chat to that one. */
class ChangeServerActivity : AppCompatActivity(), ChangeServerView {
    @Inject
    lateinit var presenter: ChangeServerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_server)
        presenter.loadServers()
    }

    override fun showServers(accounts: List<Account>, currentServer: String?) {
        val rows = accounts.map {
            val row = it.userName + " @ " + (it.serverName ?: it.serverUrl)
            if (it.serverUrl == currentServer) getString(R.string.chat_current_server, row) else row
        }
        val list = findViewById<ListView>(R.id.list_servers)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
        list.setOnItemClickListener { _, _, position, _ -> presenter.changeServer(accounts[position].serverUrl) }
    }

    override fun showNoLoginMessage() {
        Toast.makeText(this, R.string.chat_msg_no_session, Toast.LENGTH_SHORT).show()
    }
}
