package chat.rocket.android.directory.uimodel

/** One entry of the directory as the list shows it: a channel, or a user (username set). */
data class DirectoryUiModel(
    val id: String,
    val name: String,
    val username: String?,
    val channelTopic: String?,
    val totalOfUsers: Long?
)
