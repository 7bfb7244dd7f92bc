package chat.rocket.android.server.presentation

import digital.iph.colmena.chat.rocket.android.server.domain.model.Account

interface ChangeServerView {

    /** The saved accounts; [currentServer] is the one in use. */
    fun showServers(accounts: List<Account>, currentServer: String?)

    /** The chosen server has no chat login on this device. */
    fun showNoLoginMessage()
}
