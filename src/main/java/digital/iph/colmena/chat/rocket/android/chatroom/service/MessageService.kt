/*
 * Sends every account's queued messages in the background when the system runs this job. onCreate
 * injects the factories before onStartJob uses them. onStartJob then goes through the accounts one
 * at a time, opening a MessagesRepository and a client for each server and sending each unsent
 * message with its stored id. Any network failure makes the finished job ask to run again.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.service

import android.app.job.JobParameters
import android.app.job.JobService
import chat.rocket.android.server.domain.GetAccountsInteractor
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.sendMessage
import dagger.android.AndroidInjection
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory
import digital.iph.colmena.chat.rocket.android.server.domain.MessagesRepository
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

/**
 * The job that sends the messages written while offline, for every account's server. A message
 * the network failed again is kept for the next run (the job asks to be rescheduled); one the
 * server refused stays unsent.
 */
class MessageService : JobService() {
    @Inject
    lateinit var factory: ConnectionManagerFactory
    @Inject
    lateinit var dbFactory: DatabaseManagerFactory
    @Inject
    lateinit var getAccountsInteractor: GetAccountsInteractor

    private var sending: Job? = null

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // The network and database work runs on the IO dispatcher, so onStartJob returns at once.
        sending = CoroutineScope(Dispatchers.IO).launch {
            var networkFailed = false
            getAccountsInteractor.get().forEach { account ->
                val repository = MessagesRepository(dbFactory.create(account.serverUrl))
                val client = factory.create(account.serverUrl).client
                repository.getAllUnsent().forEach { message ->
                    try {
                        // Each message goes out with the id it was queued under, and the server's
                        // returned message is saved.
                        repository.save(client.sendMessage(message.id, message.roomId, message.message))
                    } catch (e: RocketChatException) {
                        // Only network failures ask for a rerun, and the remaining messages and
                        // accounts are still tried.
                        if (e.cause is IOException) networkFailed = true
                        Timber.w(e, "Message ${message.id} not sent")
                    }
                }
            }
            // The second argument asks the scheduler to run the job again when a network failure
            // occurred.
            jobFinished(params, networkFailed)
        }
        // True tells the system the work goes on in the coroutine until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        sending?.cancel()
        // True asks for the job to be rescheduled after the system stops it.
        return true
    }
}
