/*
 * Gives the ViewModel provider a ChatDetailsViewModel over the injected room DAO, whatever class
 * is requested.
 */
package chat.rocket.android.chatdetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import chat.rocket.android.db.ChatRoomDao
import javax.inject.Inject

class ChatDetailsViewModelFactory @Inject constructor(private val chatRoomDao: ChatRoomDao) :
    ViewModelProvider.Factory {

    /**
     * Only ChatDetailsViewModel may be requested, because the cast to T is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ChatDetailsViewModel(chatRoomDao) as T
}
