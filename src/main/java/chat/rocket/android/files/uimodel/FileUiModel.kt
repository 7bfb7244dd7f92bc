package chat.rocket.android.files.uimodel

/** A file of a room; url is absolute and opens the file. */
data class FileUiModel(
    val id: String,
    val name: String,
    val mimeType: String,
    val url: String,
    val uploader: String,
    val uploadedAt: String
)
