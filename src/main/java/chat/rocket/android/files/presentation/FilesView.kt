package chat.rocket.android.files.presentation

import chat.rocket.android.files.uimodel.FileUiModel

interface FilesView {

    /** Shows the loaded files so far (each page is added to the earlier ones). */
    fun showFiles(files: List<FileUiModel>)

    fun showGenericErrorMessage()
}
