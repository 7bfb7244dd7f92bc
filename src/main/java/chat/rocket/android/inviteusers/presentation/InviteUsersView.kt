package chat.rocket.android.inviteusers.presentation

import chat.rocket.android.members.uimodel.MemberUiModel

interface InviteUsersView {

    /** Shows the users found for the typed query. */
    fun showUserSuggestion(users: List<MemberUiModel>)

    /** Invite was tapped with no user chosen. */
    fun showNoUsersChosen()

    /** The chosen users are now members of the room. */
    fun usersInvitedSuccessfully()

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
