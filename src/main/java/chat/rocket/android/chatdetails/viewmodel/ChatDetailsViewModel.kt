/*
 * Reads one cached room on the IO dispatcher and posts it as ChatDetails into LiveData. Every
 * request runs under one Job, which is cancelled when the ViewModel is cleared.
 */
package chat.rocket.android.chatdetails.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import chat.rocket.android.chatdetails.domain.ChatDetails
import chat.rocket.android.chatdetails.domain.toChatDetails
import chat.rocket.android.db.ChatRoomDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The room's details as cached on the device, shown before the server answers. */
class ChatDetailsViewModel(private val chatRoomDao: ChatRoomDao) : ViewModel() {
    private val job = Job()

    /**
     * Each call creates a new LiveData, so observers must use the one this call returns.
     */
    fun getDetails(chatRoomId: String): LiveData<ChatDetails> {
        val details = MutableLiveData<ChatDetails>()
        CoroutineScope(Dispatchers.IO + job).launch {
            // A room missing from the cache posts nothing, so observers never get a value.
            // postValue is needed because this runs off the main thread.
            chatRoomDao.get(chatRoomId)?.let { details.postValue(it.toChatDetails()) }
        }
        return details
    }

    override fun onCleared() {
        job.cancel()
    }
}
