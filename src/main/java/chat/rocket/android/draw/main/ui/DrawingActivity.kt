/*
 * Wires the drawing screen's buttons to the DrawingView and the presenter. Clear wipes the
 * strokes. Send either warns about an empty sketch or hands a bitmap to DrawPresenter, whose
 * callbacks end the activity with the PNG or show an error toast. The presenter is field-injected,
 * so it must be set before a button is tapped.
 */
package chat.rocket.android.draw.main.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import chat.rocket.android.draw.main.presenter.DrawPresenter
import chat.rocket.android.draw.main.presenter.DrawView
import dagger.android.support.DaggerAppCompatActivity
import digital.iph.colmena.R
import javax.inject.Inject

/** The result extra holding the drawing as PNG bytes. */
const val DRAWING_BYTE_ARRAY_EXTRA_DATA = "chat.rocket.android.DrawingByteArray"

/**
 * A sketch to send in a room: the user draws, and "send" returns the drawing as a PNG in the
 * result (extra [DRAWING_BYTE_ARRAY_EXTRA_DATA]).
 */
class DrawingActivity : DaggerAppCompatActivity(), DrawView {
    @Inject
    lateinit var presenter: DrawPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawing)
        val drawingView = findViewById<DrawingView>(R.id.drawing_view)
        findViewById<Button>(R.id.button_clear_drawing).setOnClickListener { drawingView.clear() }
        findViewById<Button>(R.id.button_send_drawing).setOnClickListener {
            // An empty view is never compressed; the user sees a toast and stays on the screen.
            if (drawingView.isEmpty) {
                Toast.makeText(this, R.string.chat_msg_empty_drawing, Toast.LENGTH_SHORT).show()
            } else {
                // Takes a snapshot of the view at its current size. The result comes back later
                // through sendByteArray or showWrongProcessingMessage.
                presenter.processDrawingImage(drawingView.toBitmap())
            }
        }
    }

    override fun sendByteArray(byteArray: ByteArray) {
        // The caller receives RESULT_OK with the PNG bytes under DRAWING_BYTE_ARRAY_EXTRA_DATA,
        // and the activity then closes.
        setResult(Activity.RESULT_OK, Intent().putExtra(DRAWING_BYTE_ARRAY_EXTRA_DATA, byteArray))
        finish()
    }

    /**
     * The activity stays open, so the user can try sending again.
     */
    override fun showWrongProcessingMessage() {
        Toast.makeText(this, R.string.chat_msg_drawing_not_processed, Toast.LENGTH_SHORT).show()
    }
}
