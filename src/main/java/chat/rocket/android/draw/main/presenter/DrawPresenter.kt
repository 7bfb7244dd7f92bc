/*
 * Compresses the bitmap on the default dispatcher inside the cancel strategy's coroutine, then
 * reports to the view with either the bytes or an error.
 */
package chat.rocket.android.draw.main.presenter

import android.graphics.Bitmap
import chat.rocket.android.core.lifecycle.CancelStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

/** Turns the user's drawing into a PNG image (off the main thread) for sending. */
class DrawPresenter(private val view: DrawView, private val strategy: CancelStrategy) {

    fun processDrawingImage(bitmap: Bitmap) {
        strategy.launch {
            val byteArray = withContext(Dispatchers.Default) {
                val stream = ByteArrayOutputStream()
                // The quality value is ignored for lossless PNG; a false from compress becomes
                // null.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) stream.toByteArray() else null
            }
            // Runs after withContext returns, in the coroutine's own context rather than on
            // Dispatchers.Default.
            if (byteArray != null) view.sendByteArray(byteArray) else view.showWrongProcessingMessage()
        }
    }
}
