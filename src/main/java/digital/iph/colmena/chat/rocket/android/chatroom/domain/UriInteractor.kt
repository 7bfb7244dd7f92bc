package digital.iph.colmena.chat.rocket.android.chatroom.domain

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.InputStream
import javax.inject.Inject

/**
 * Reads what an upload needs from a content Uri picked by the user (name, type, size, bytes).
 */
class UriInteractor @Inject constructor(private val context: Context) {

    /** The display name the provider gives, or the Uri's last path segment. */
    fun getFileName(uri: Uri): String? =
        query(uri, OpenableColumns.DISPLAY_NAME) { it.getString(0) } ?: uri.lastPathSegment

    /** The provider's MIME type, else the one of the name's extension, else a generic one. */
    fun getMimeType(uri: Uri): String =
        context.contentResolver.getType(uri)
            ?: getFileName(uri)?.substringAfterLast('.', "")?.let {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase())
            }
            ?: "application/octet-stream"

    /** The size in bytes, or -1 when the provider does not tell it. */
    fun getFileSize(uri: Uri): Long =
        query(uri, OpenableColumns.SIZE) { if (it.isNull(0)) null else it.getLong(0) } ?: -1L

    fun getInputStream(uri: Uri): InputStream? = context.contentResolver.openInputStream(uri)

    private fun <T> query(uri: Uri, column: String, read: (android.database.Cursor) -> T?): T? =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) read(cursor) else null
        }
}
