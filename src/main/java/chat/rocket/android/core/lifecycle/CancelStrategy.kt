package chat.rocket.android.core.lifecycle

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine scope of a screen: coroutines launched in it run on the main thread and are
 * cancelled when the owner (activity or fragment) is destroyed. Presenters do
 * `strategy.launch { ... withContext(Dispatchers.IO) { call } ... view.show(...) }`.
 */
class CancelStrategy(owner: LifecycleOwner, val jobs: Job) : LifecycleObserver, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = jobs + MainThread

    init {
        owner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        jobs.cancelChildren()
    }

    /** Runs coroutines on Android's main thread. */
    private object MainThread : CoroutineDispatcher() {
        private val handler = Handler(Looper.getMainLooper())

        override fun dispatch(context: CoroutineContext, block: Runnable) {
            handler.post(block)
        }
    }
}
