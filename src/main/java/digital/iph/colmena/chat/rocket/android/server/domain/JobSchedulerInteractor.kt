package digital.iph.colmena.chat.rocket.android.server.domain

import android.app.job.JobInfo
import android.app.job.JobScheduler

/** Schedules the job that sends the messages written while offline. */
class JobSchedulerInteractor(private val jobScheduler: JobScheduler, private val jobInfo: JobInfo) {

    fun scheduleSendingMessages() {
        jobScheduler.schedule(jobInfo)
    }

    companion object {
        const val SEND_MESSAGES_JOB_ID = 1
    }
}
