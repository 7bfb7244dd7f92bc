package digital.iph.colmena.chat.rocket.android.files.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.files.presentation.FilesView
import chat.rocket.android.files.uimodel.FileUiModel
import chat.rocket.android.files.uimodel.FileUiModelMapper
import chat.rocket.core.internal.rest.getFiles
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.RoomListPages
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import javax.inject.Inject

private const val PAGE_SIZE = 30

/** Loads, a page at a time, the files uploaded to a room. */
class FilesPresenter @Inject constructor(
    private val view: FilesView,
    private val strategy: CancelStrategy,
    private val dbManager: DatabaseManager,
    private val currentServer: String,
    private val mapper: FileUiModelMapper,
    private val factory: RocketChatClientFactory
) {
    private val client by lazy { factory.get(currentServer) }
    private val pages = RoomListPages<FileUiModel>(strategy, PAGE_SIZE, view::showFiles, view::showGenericErrorMessage)

    /** Loads the next page of the files of the room [roomId] and shows all pages loaded so far. */
    fun loadFiles(roomId: String) =
        pages.loadNext({ offset, count -> client.getFiles(roomId, offset, count) }, { mapper.mapToUiModelList(it) })
}
