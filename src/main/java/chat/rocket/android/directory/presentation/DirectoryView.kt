/*
 * Contract the directory screen implements to show channel or user results, a message, or a
 * generic error.
 */
package chat.rocket.android.directory.presentation

import chat.rocket.android.directory.uimodel.DirectoryUiModel

interface DirectoryView {

    fun showChannels(dataSet: List<DirectoryUiModel>)

    fun showUsers(dataSet: List<DirectoryUiModel>)

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
