package chat.rocket.android.inviteusers.presentation

import chat.rocket.android.members.uimodel.MemberUiModel

interface InviteUsersView {

    /** Shows the users found for the typed query. */
    fun showUserSuggestion(users: List<MemberUiModel>)

    /** The chosen users are now members of the room. */
    fun usersInvitedSuccessfully()

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
