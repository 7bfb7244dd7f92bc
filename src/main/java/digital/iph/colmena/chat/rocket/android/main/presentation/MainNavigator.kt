/*
 * Turns each navigation request of the chat home into a fragment transaction on MainActivity's
 * fragment manager, a bottom sheet, or a new activity. Screens opened through push replace what
 * R.id.fragment_container holds and go on the back stack under their tag, so toPreviousView
 * returns to the screen beneath. toChatList also replaces the container but adds no back-stack
 * entry. The only state is the activity the navigator was built with, so every call has to come
 * while that activity is alive.
 */
package digital.iph.colmena.chat.rocket.android.main.presentation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.chatroom.ui.chatRoomIntent
import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment
import digital.iph.colmena.chat.rocket.android.createchannel.ui.CreateChannelFragment
import digital.iph.colmena.chat.rocket.android.directory.ui.DirectoryFragment
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity
import digital.iph.colmena.chat.rocket.android.profile.ui.ImageProfileDialogFragment
import digital.iph.colmena.chat.rocket.android.profile.ui.TAG_PROFILE_FRAGMENT
import digital.iph.colmena.chat.rocket.android.profile.ui.newInstance
import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui.SortingAndGroupingBottomSheetFragment
import digital.iph.colmena.chat.rocket.android.webview.adminpanel.ui.AdminPanelWebViewFragment

/** Moves between the screens of the chat home inside MainActivity, and out of it. */
class MainNavigator(internal val activity: MainActivity) {

    /** The list of rooms: the home's first screen, with no back-stack entry. */
    fun toChatList() {
        // With no addToBackStack, popBackStack cannot undo this replace.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ChatRoomsFragment(), ChatRoomsFragment.TAG)
            .commit()
    }

    fun toSortingAndGrouping() {
        // Shown as a dialog over the current screen instead of replacing the container, so the
        // back-stack entries stay as they are.
        SortingAndGroupingBottomSheetFragment()
            .show(activity.supportFragmentManager, SortingAndGroupingBottomSheetFragment.TAG)
    }

    fun toCreateChannel() = push(CreateChannelFragment(), CreateChannelFragment.TAG)

    fun toProfile() = push(newInstance(), TAG_PROFILE_FRAGMENT)

    fun toDirectory() = push(DirectoryFragment(), DirectoryFragment.TAG)

    fun toAdminPanel(webPageUrl: String, userId: String, authToken: String) =
        push(AdminPanelWebViewFragment.newInstance(webPageUrl, userId, authToken), AdminPanelWebViewFragment.TAG)

    /** The avatar at full size. */
    fun toProfileImage(imageUrl: String) {
        // The URL travels in the arguments bundle under "image_url", so it survives re-creation of
        // the fragment; the key must match what ImageProfileDialogFragment reads.
        val fragment = ImageProfileDialogFragment()
        fragment.arguments = Bundle().apply { putString("image_url", imageUrl) }
        push(fragment, "ImageProfileDialogFragment")
    }

    fun toChatRoom(chatRoomId: String, chatRoomName: String, chatRoomType: String, isReadOnly: Boolean) {
        // The room opens as its own activity on top of MainActivity, which stays underneath.
        activity.startActivity(activity.chatRoomIntent(chatRoomId, chatRoomName, chatRoomType, isReadOnly))
    }

    fun toChangeServer() {
        activity.startActivity(Intent(activity, ChangeServerActivity::class.java))
    }

    /** Back to the screen under the current one. */
    fun toPreviousView() {
        // Does nothing when the back stack is empty; popBackStack is asynchronous, so the pop
        // happens after this call returns.
        activity.supportFragmentManager.popBackStack()
    }

    /** Leaves the chat (after logging out, or when the session is no longer valid). */
    fun toLeaveChat() {
        activity.finish()
    }

    /**
     * The tag also names the back-stack entry, e.g. toDirectory pushes under DirectoryFragment.TAG
     * both as the fragment's tag and as the entry's name.
     */
    private fun push(fragment: Fragment, tag: String) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
