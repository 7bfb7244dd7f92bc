package chat.rocket.android.draw.main.presenter

interface DrawView {

    /** The drawing as a PNG, ready to send. */
    fun sendByteArray(byteArray: ByteArray)

    /** The drawing could not be turned into an image. */
    fun showWrongProcessingMessage()
}
