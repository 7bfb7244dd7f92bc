/*
 * Lists a room's files on top of RoomListFragment. Each loadNextPage asks the presenter for the
 * next page of chatRoomId, and every answer carries all pages so far and replaces the adapter
 * contents. A click hands the file's URL and MIME type to whichever app handles them.
 */
package digital.iph.colmena.chat.rocket.android.files.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import chat.rocket.android.files.presentation.FilesView
import chat.rocket.android.files.uimodel.FileUiModel
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.chatroom.ui.RoomListFragment
import digital.iph.colmena.chat.rocket.android.chatroom.ui.forRoom
import digital.iph.colmena.chat.rocket.android.files.adapter.FilesAdapter
import digital.iph.colmena.chat.rocket.android.files.presentation.FilesPresenter
import javax.inject.Inject

/** The files uploaded to a room; a click opens one in the app that handles its type. */
class FilesFragment : RoomListFragment(R.string.chat_room_files, R.string.chat_room_no_files, TAG), FilesView {
    @Inject
    lateinit var presenter: FilesPresenter

    override val adapter = FilesAdapter { file -> openFile(file) }

    override fun loadNextPage() = presenter.loadFiles(chatRoomId)

    override fun showFiles(files: List<FileUiModel>) {
        adapter.setFiles(files)
        showEmpty(files.isEmpty())
    }

    private fun openFile(file: FileUiModel) {
        // When no installed app accepts this URL and type, startActivity throws
        // ActivityNotFoundException; the generic error is shown instead of crashing.
        try {
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(file.url), file.mimeType))
        } catch (e: ActivityNotFoundException) {
            showGenericErrorMessage()
        }
    }

    companion object {
        const val TAG = "FilesFragment"

        fun newInstance(chatRoomId: String) = FilesFragment().forRoom(chatRoomId)
    }
}
