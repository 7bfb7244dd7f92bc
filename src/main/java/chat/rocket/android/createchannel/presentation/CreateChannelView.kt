package chat.rocket.android.createchannel.presentation

import chat.rocket.android.members.uimodel.MemberUiModel

interface CreateChannelView {

    /** The users found for the text typed in the members field. */
    fun showUserSuggestion(dataSet: List<MemberUiModel>)

    fun showChannelCreatedSuccessfullyMessage()

    fun showMessage(message: String)

    fun showGenericErrorMessage()

    fun enableUserInput()

    fun disableUserInput()
}
