package digital.iph.colmena.chat.rocket.android.dagger.injector

import androidx.work.Worker
import dagger.android.AndroidInjector

/** Implemented by the Application: hands out the injector for WorkManager workers. */
interface HasWorkerInjector {
    fun workerInjector(): AndroidInjector<Worker>
}
