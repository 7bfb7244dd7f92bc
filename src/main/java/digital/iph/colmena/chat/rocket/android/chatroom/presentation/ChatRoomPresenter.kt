/*
 * Drives a chat room screen. setupChatRoom stores the room and starts the first load, and every
 * later call depends on it. The messages are kept in memory in loaded, newest first. They are
 * merged from server pages, sends, uploads and per-message refetches, and each is saved to the
 * MessagesRepository as it arrives. showMessages is the one path by which results reach the view:
 * it reverses loaded, drops those also held as unsent and appends the unsent ones. All work is
 * launched through the CancelStrategy, and isLoading stops page loads from overlapping.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.presentation

import android.net.Uri
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.helper.MessageHelper
import chat.rocket.android.server.domain.PermissionsInteractor
import chat.rocket.android.server.domain.UsersRepository
import chat.rocket.common.RocketChatException
import chat.rocket.common.model.SimpleUser
import chat.rocket.core.internal.rest.getMessage
import chat.rocket.core.internal.rest.messages
import chat.rocket.core.internal.rest.pinMessage
import chat.rocket.core.internal.rest.starMessage
import chat.rocket.core.internal.rest.unpinMessage
import chat.rocket.core.internal.rest.unstarMessage
import chat.rocket.core.internal.rest.sendMessage
import chat.rocket.core.internal.rest.toggleReaction
import chat.rocket.core.internal.rest.uploadFile
import chat.rocket.core.model.Message
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.chatroom.domain.UriInteractor
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.helper.UserHelper
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.JobSchedulerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.MessagesRepository
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.UUID
import javax.inject.Inject

/**
 * Messages asked for per request; a page shorter than this marks the end of the history.
 */
private const val PAGE_SIZE = 50
/**
 * The pause between automatic reloads of the newest page while refreshing runs.
 */
private const val REFRESH_INTERVAL_MILLIS = 10_000L

/**
 * A room's messages: loads them a page at a time (the server's, then those cached on the device
 * when offline), refreshes them while the room is shown, sends texts and files, and toggles
 * reactions. A text written while offline is kept unsent and the send job sends it later.
 */
class ChatRoomPresenter @Inject constructor(
    private val view: ChatRoomView,
    private val navigator: ChatRoomNavigator,
    private val strategy: CancelStrategy,
    private val permissionsInteractor: PermissionsInteractor,
    private val uriInteractor: UriInteractor,
    private val messagesRepository: MessagesRepository,
    private val usersRepository: UsersRepository,
    private val localRepository: LocalRepository,
    private val analyticsManager: AnalyticsManager,
    private val userHelper: UserHelper,
    private val mapper: UiModelMapper,
    private val roomMapper: RoomUiModelMapper,
    private val jobSchedulerInteractor: JobSchedulerInteractor,
    private val messageHelper: MessageHelper,
    private val dbManager: DatabaseManager,
    private val tokenRepository: TokenRepository,
    private val getSettingsInteractor: GetSettingsInteractor,
    private val serverInteractor: GetCurrentServerInteractor,
    private val factory: ConnectionManagerFactory
) {
    /**
     * Empty when no server is selected; the client is still made for it, on first use.
     */
    private val currentServer = serverInteractor.get().orEmpty()
    /**
     * Built on first use, so no connection is made until a load, send or change needs one.
     */
    private val client by lazy { factory.create(currentServer).client }
    /**
     * Set by setupChatRoom; any call that needs the room before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chatRoomId: String
    private lateinit var chatRoomType: String
    /** The messages loaded from the server, newest first. */
    private var loaded = listOf<Message>()
    /**
     * A refresh tick or an older-page request that comes during a load is dropped, not queued.
     */
    private var isLoading = false
    /**
     * Set from the size of the last page fetched; once it is true, loadOlderMessages does nothing.
     */
    private var allLoaded = false
    private var refreshJob: Job? = null

    /**
     * Must be the first call, since it sets the room id and type that every other method uses.
     */
    fun setupChatRoom(roomId: String, roomType: String, isReadOnly: Boolean) {
        chatRoomId = roomId
        chatRoomType = roomType
        strategy.launch {
            // A room that is not read-only always allows posting. For a read-only room the
            // post-readonly permission decides, and a failed check hides the composer.
            val canPost = !isReadOnly || try {
                permissionsInteractor.hasRoomPermission(roomId, "post-readonly")
            } catch (e: RocketChatException) {
                false
            }
            view.showComposer(canPost)
        }
        // Offset 0 is the newest page.
        loadMessages(0)
    }

    /** Loads the page before the oldest message shown. */
    fun loadOlderMessages() {
        // The offset is the number of messages held: after a first page of 50, it asks the server
        // for messages 50 to 99.
        if (!allLoaded) loadMessages(loaded.size)
    }

    /** Reloads the newest page now and then, while the room is on screen. */
    fun startRefreshing() {
        // Cancelling the earlier job keeps only one refresh loop running.
        refreshJob?.cancel()
        refreshJob = strategy.launch {
            while (isActive) {
                // Waits before the first reload, because setupChatRoom has already loaded the
                // newest page.
                delay(REFRESH_INTERVAL_MILLIS)
                loadMessages(0)
            }
        }
    }

    fun stopRefreshing() {
        refreshJob?.cancel()
        refreshJob = null
    }

    fun sendMessage(text: String) {
        // The id is made here so the same one goes to the server and, when offline, to the unsent
        // copy that the job resends later.
        val messageId = UUID.randomUUID().toString()
        // Cleared before the request, so the text is gone even if the server refuses it.
        view.clearMessageComposition()
        strategy.launch {
            try {
                val sent = client.sendMessage(messageId, chatRoomId, text)
                withContext(Dispatchers.IO) { messagesRepository.save(sent) }
                // Puts the sent message first, as the newest, and drops any copy with the same id,
                // so it is never listed twice.
                loaded = listOf(sent) + loaded.filter { it.id != sent.id }
                analyticsManager.logMessageSent(chatRoomType)
            } catch (e: RocketChatException) {
                // Only a network cause counts as offline. Any other failure is shown, and the text
                // is not kept.
                if (e.cause is IOException) {
                    // Offline: keep it unsent; the send job sends it when the network is back.
                    val me = userHelper.user()
                    val unsent = Message(
                        messageId, chatRoomId, text, System.currentTimeMillis(),
                        SimpleUser(me?.id, me?.username, me?.name), null, null, null, null, false, null, null
                    )
                    withContext(Dispatchers.IO) { messagesRepository.save(unsent, synced = false) }
                    jobSchedulerInteractor.scheduleSendingMessages()
                } else {
                    showError(e)
                }
            }
            // Runs on success and on failure, so a queued message appears at once as unsent.
            showMessages()
        }
    }

    fun uploadFile(uri: Uri) {
        strategy.launch {
            try {
                // If the setting is missing or is not a number, no limit is checked.
                val maxFileSize = (getSettingsInteractor.get(currentServer)["FileUpload_MaxFileSize"]?.value as? Number)
                    ?.toLong()
                val fileSize = withContext(Dispatchers.IO) { uriInteractor.getFileSize(uri) }
                // A limit of 0 or less means no limit, and an unknown size (-1) always passes;
                // with a limit of 1000000, a 1500000-byte file stops here.
                if (maxFileSize != null && maxFileSize > 0 && fileSize > maxFileSize) {
                    view.showInvalidFileSize(maxFileSize)
                    return@launch
                }
                val fileName = withContext(Dispatchers.IO) { uriInteractor.getFileName(uri) } ?: "file"
                val mimeType = withContext(Dispatchers.IO) { uriInteractor.getMimeType(uri) }
                // The whole file is read into memory before the upload; a null stream leads to the
                // generic error.
                val bytes = withContext(Dispatchers.IO) { uriInteractor.getInputStream(uri)?.use { it.readBytes() } }
                if (bytes == null) {
                    view.showGenericErrorMessage()
                    return@launch
                }
                send(fileName, mimeType, bytes)
            } catch (e: RocketChatException) {
                showError(e)
            } catch (e: IOException) {
                view.showGenericErrorMessage()
            }
        }
    }

    /** Sends a sketch made in DrawingActivity (PNG bytes) to the room as an image. */
    fun uploadDrawing(bytes: ByteArray) {
        strategy.launch {
            try {
                // Names the file from the current time in milliseconds.
                send("drawing-${System.currentTimeMillis()}.png", "image/png", bytes)
            } catch (e: RocketChatException) {
                showError(e)
            } catch (e: IOException) {
                view.showGenericErrorMessage()
            }
        }
    }

    private suspend fun send(fileName: String, mimeType: String, bytes: ByteArray) {
        val sent = client.uploadFile(chatRoomId, fileName, mimeType, bytes)
        withContext(Dispatchers.IO) { messagesRepository.save(sent) }
        // The same merge as for a sent text: newest first, with no duplicate id.
        loaded = listOf(sent) + loaded.filter { it.id != sent.id }
        analyticsManager.logMediaUploaded(chatRoomType, mimeType)
        showMessages()
    }

    /** Adds the user's [reaction] to the message, or takes it back if it is there. */
    fun react(messageId: String, reaction: String) = updateMessage(messageId) {
        client.toggleReaction(messageId, reaction)
        analyticsManager.logReaction(chatRoomType)
    }

    /** Pins the message in the room, or unpins it ([pin] false). */
    fun pin(messageId: String, pin: Boolean) = updateMessage(messageId) {
        if (pin) client.pinMessage(messageId) else client.unpinMessage(messageId)
    }

    /** Stars the message for the user, or takes the star back ([star] false). */
    fun star(messageId: String, star: Boolean) = updateMessage(messageId) {
        if (star) client.starMessage(messageId) else client.unstarMessage(messageId)
    }

    /** Does [change] to the message on the server, then shows the message as the server has it. */
    private fun updateMessage(messageId: String, change: suspend () -> Unit) {
        strategy.launch {
            try {
                change()
                // Fetches the message again to show the server's result of the toggle, pin or
                // star.
                val updated = client.getMessage(messageId)
                // If the message is not in loaded, the list stays as it was, but it is still shown
                // again.
                loaded = loaded.map { if (it.id == messageId) updated else it }
                showMessages()
            } catch (e: RocketChatException) {
                showError(e)
            }
        }
    }

    fun toUserDetails(userId: String) = navigator.toUserDetails(userId)

    fun toMessageInformation(messageId: String) = navigator.toMessageInformation(messageId)

    /**
     * Offset 0 refreshes the newest page; a larger offset appends the next older page.
     */
    private fun loadMessages(offset: Int) {
        // A call made while another load runs is ignored.
        if (isLoading) return
        isLoading = true
        strategy.launch {
            try {
                val page = client.messages(chatRoomId, offset, PAGE_SIZE)
                withContext(Dispatchers.IO) { messagesRepository.saveAll(page) }
                // Suppose the page spans timestamps 200 down to 151. Old messages are kept only if
                // they are older than 151 and not in the page, so older pages survive and newer
                // messages missing from the page are dropped. An empty page keeps nothing, since
                // no timestamp is below 0.
                loaded = if (offset == 0) {
                    // A refresh keeps the older pages already loaded.
                    page + loaded.filter { old -> page.none { it.id == old.id } && old.timestamp < (page.lastOrNull()?.timestamp ?: 0) }
                } else {
                    // Appends older messages at the end and skips ids already held.
                    loaded + page.filter { new -> loaded.none { it.id == new.id } }
                }
                // allLoaded changes on an older-page load, or on a refresh that kept nothing
                // older. A first load of 30 messages sets it true; a refresh with 120 messages
                // held leaves it as it was.
                if (offset > 0 || loaded.size == page.size) allLoaded = page.size < PAGE_SIZE
            } catch (e: RocketChatException) {
                // The cache is used only when nothing is held yet, so an offline refresh keeps the
                // list already shown.
                if (loaded.isEmpty()) {
                    // Offline: what the device has of the room.
                    loaded = withContext(Dispatchers.IO) { messagesRepository.getByRoomId(chatRoomId) }
                }
                // A network failure on a refresh or on the first load is not reported; failures on
                // older pages and server errors are shown.
                if (offset > 0 || e.cause !is IOException) showError(e)
            } finally {
                isLoading = false
            }
            // Also runs after a failure, so cached messages reach the view.
            showMessages()
        }
    }

    /** The loaded messages oldest first, then those still unsent. */
    private suspend fun showMessages() {
        val unsent = withContext(Dispatchers.IO) {
            messagesRepository.getAllUnsent().filter { it.roomId == chatRoomId }
        }
        // A message that is both loaded and still unsent is shown once, among the unsent.
        val sent = loaded.filter { message -> unsent.none { it.id == message.id } }
        // loaded is newest first, so it is reversed to oldest first before mapping. The unsent
        // messages are mapped with the unsent flag and placed after it.
        view.showMessages(mapper.map(sent.reversed()) + mapper.map(unsent, unsent = true))
    }

    private fun showError(e: RocketChatException) {
        val message = e.message
        // A missing or blank message from the exception falls back to the generic error.
        if (message.isNullOrBlank()) view.showGenericErrorMessage() else view.showMessage(message)
    }
}
