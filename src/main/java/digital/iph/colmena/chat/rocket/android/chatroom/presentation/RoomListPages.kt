package digital.iph.colmena.chat.rocket.android.chatroom.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.common.RocketChatException
import kotlinx.coroutines.launch

/**
 * A room's list loaded from the server a page at a time (members, mentions, pinned and starred
 * messages, files): what their presenters share. [loadNext] fetches the page after those loaded,
 * unless one is loading or the last (short) page has come, and shows all pages loaded so far; a
 * failure shows the generic error.
 */
class RoomListPages<T>(
    private val strategy: CancelStrategy,
    private val pageSize: Int,
    private val show: (List<T>) -> Unit,
    private val showError: () -> Unit
) {
    private val items = mutableListOf<T>()
    private var offset = 0
    private var isLoading = false
    private var allLoaded = false

    /** [fetch] gets [pageSize] items from the offset given; [map] makes them what the list shows. */
    fun <S> loadNext(fetch: suspend (offset: Int, count: Int) -> List<S>, map: (List<S>) -> List<T>) {
        if (isLoading || allLoaded) return
        isLoading = true
        strategy.launch {
            try {
                val page = fetch(offset, pageSize)
                offset += page.size
                allLoaded = page.size < pageSize
                items.addAll(map(page))
                show(items.toList())
            } catch (e: RocketChatException) {
                showError()
            } finally {
                isLoading = false
            }
        }
    }
}
