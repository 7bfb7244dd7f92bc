package digital.iph.colmena.chat.rocket.android.files.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.files.presentation.FilesView
import chat.rocket.android.files.uimodel.FileUiModel
import chat.rocket.android.files.uimodel.FileUiModelMapper
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.getFiles
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import kotlinx.coroutines.launch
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
    private val files = mutableListOf<FileUiModel>()
    private var offset = 0
    private var isLoading = false
    private var allLoaded = false

    /** Loads the next page of the files of the room [roomId] and shows all pages loaded so far. */
    fun loadFiles(roomId: String) {
        if (isLoading || allLoaded) return
        isLoading = true
        strategy.launch {
            try {
                val page = client.getFiles(roomId, offset, PAGE_SIZE)
                offset += page.size
                allLoaded = page.size < PAGE_SIZE
                files.addAll(mapper.mapToUiModelList(page))
                view.showFiles(files.toList())
            } catch (e: RocketChatException) {
                view.showGenericErrorMessage()
            } finally {
                isLoading = false
            }
        }
    }
}
