package digital.iph.colmena.chat.rocket.android.helper

import com.crashlytics.android.Crashlytics
import timber.log.Timber

/** Sends every Timber log line, and its exception if any, to Crashlytics. */
class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Crashlytics.log(priority, tag, message)
        if (t != null) {
            Crashlytics.logException(t)
        }
    }
}
