package chat.rocket.android.members.uimodel

/** A user as the member lists show it. */
data class MemberUiModel(
    val userId: String,
    val username: String,
    val displayName: String,
    val avatarUrl: String?,
    val status: String?
)
