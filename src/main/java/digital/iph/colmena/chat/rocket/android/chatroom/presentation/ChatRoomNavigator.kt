/*
 * Changes the fragment in ChatRoomActivity's fragment_container and starts other activities from a
 * room. The message list goes in without a back-stack entry. Every other in-room screen goes
 * through push, which adds an entry named by its tag, so Back returns to the screen it replaced.
 * Leaving the room, for another room or for the room list, finishes the activity.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.presentation

import androidx.fragment.app.Fragment
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.chatdetails.ui.ChatDetailsFragment
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.messageInformationIntent
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment
import digital.iph.colmena.chat.rocket.android.chatroom.ui.chatRoomIntent
import digital.iph.colmena.chat.rocket.android.favoritemessages.ui.FavoriteMessagesFragment
import digital.iph.colmena.chat.rocket.android.files.ui.FilesFragment
import digital.iph.colmena.chat.rocket.android.inviteusers.ui.InviteUsersFragment
import digital.iph.colmena.chat.rocket.android.members.ui.MembersFragment
import digital.iph.colmena.chat.rocket.android.mentions.ui.MentionsFragment
import digital.iph.colmena.chat.rocket.android.pinnedmessages.ui.PinnedMessagesFragment
import digital.iph.colmena.chat.rocket.android.userdetails.ui.UserDetailsFragment

/** Moves between the screens of a room inside ChatRoomActivity, and out of it. */
class ChatRoomNavigator(internal val activity: ChatRoomActivity) {

    /** The room's messages: the activity's first screen, with no back-stack entry. */
    fun toChatRoomMessages(chatRoomId: String, chatRoomName: String, chatRoomType: String, isReadOnly: Boolean) {
        // replace, not add, keeps one fragment in the container. With no addToBackStack, Back
        // leaves the activity instead of undoing this step.
        activity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ChatRoomFragment.newInstance(chatRoomId, chatRoomName, chatRoomType, isReadOnly),
                ChatRoomFragment.TAG
            )
            .commit()
    }

    /**
     * Each screen below is pushed with its class name as both the fragment tag and the back-stack
     * name.
     */
    fun toChatDetails(chatRoomId: String) = push(ChatDetailsFragment.newInstance(chatRoomId), "ChatDetailsFragment")

    fun toMembersList(chatRoomId: String) = push(MembersFragment.newInstance(chatRoomId), "MembersFragment")

    fun toInviteUsers(chatRoomId: String) = push(InviteUsersFragment.newInstance(chatRoomId), "InviteUsersFragment")

    fun toMentions(chatRoomId: String) = push(MentionsFragment.newInstance(chatRoomId), "MentionsFragment")

    fun toPinnedMessageList(chatRoomId: String) =
        push(PinnedMessagesFragment.newInstance(chatRoomId), "PinnedMessagesFragment")

    fun toFavoriteMessageList(chatRoomId: String) =
        push(FavoriteMessagesFragment.newInstance(chatRoomId), "FavoriteMessagesFragment")

    fun toFileList(chatRoomId: String) = push(FilesFragment.newInstance(chatRoomId), "FilesFragment")

    fun toUserDetails(userId: String) = push(UserDetailsFragment.newInstance(userId), "UserDetailsFragment")

    /** Who has read a message: its own activity. */
    fun toMessageInformation(messageId: String) {
        // Starts a separate activity, so this room stays underneath and Back returns to it.
        activity.startActivity(activity.messageInformationIntent(messageId))
    }

    /** Another room (e.g. a direct message just opened) replaces this one. */
    fun toChatRoom(chatRoomId: String, chatRoomName: String, chatRoomType: String, isReadOnly: Boolean = false) {
        // The new room is started before this one finishes, so Back from the new room skips this
        // one.
        activity.startActivity(activity.chatRoomIntent(chatRoomId, chatRoomName, chatRoomType, isReadOnly))
        activity.finish()
    }

    /** Back to the list of rooms, which is under this activity. */
    fun toChatList() {
        activity.finish()
    }

    /**
     * After a push, Back pops that entry and brings back the earlier fragment; for example, from
     * chat details back to the messages.
     */
    private fun push(fragment: Fragment, tag: String) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
