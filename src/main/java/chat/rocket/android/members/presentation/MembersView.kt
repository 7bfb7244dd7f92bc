package chat.rocket.android.members.presentation

import chat.rocket.android.members.uimodel.MemberUiModel

interface MembersView {

    /** Shows the loaded members so far (each page is added to the earlier ones). */
    fun showMembers(members: List<MemberUiModel>)

    fun showGenericErrorMessage()
}
