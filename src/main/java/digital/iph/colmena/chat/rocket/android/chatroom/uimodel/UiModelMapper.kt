/*
 * Turns the server's messages and read receipts into the models the lists show. The public map
 * looks up the current server, its token and the user's id once per batch and passes them to the
 * private per-message map. Without a current server, the result is an empty list, or null for one
 * message. Names come from userHelper, avatar URLs carry the token's user id and auth token, text
 * goes through the parser, and relative attachment links are made absolute with the login added as
 * query parameters. Times show the clock time for today and the date for other days.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.uimodel

import android.content.Context
import android.text.format.DateUtils
import chat.rocket.android.helper.MessageHelper
import chat.rocket.android.helper.MessageParser
import chat.rocket.common.model.Token
import chat.rocket.core.model.Attachment
import chat.rocket.core.model.Message
import chat.rocket.core.model.ReadReceipt
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.helper.UserHelper
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import digital.iph.colmena.chat.rocket.android.util.extensions.avatarUrl
import java.text.DateFormat
import javax.inject.Inject

/**
 * Turns the server's messages and read receipts into what the lists show: the sender's name as
 * the server says to name users, the avatar and attachment URLs with the user's login, the
 * Markdown text rendered, and the reactions.
 */
class UiModelMapper @Inject constructor(
    private val context: Context,
    private val parser: MessageParser,
    private val dbManager: DatabaseManager,
    private val messageHelper: MessageHelper,
    private val userHelper: UserHelper,
    private val tokenRepository: TokenRepository,
    private val serverInteractor: GetCurrentServerInteractor,
    private val getSettingsInteractor: GetSettingsInteractor,
    private val localRepository: LocalRepository,
    private val factory: ConnectionManagerFactory
) {

    /** [unsent]: the messages are written but not sent yet. */
    fun map(messages: List<Message>, unsent: Boolean = false): List<MessageUiModel> {
        // Without a current server, nothing is mapped, so the single-message map below returns
        // null.
        val serverUrl = serverInteractor.get() ?: return emptyList()
        val token = tokenRepository.get(serverUrl)
        val myId = userHelper.user()?.id
        // The token may be null; the avatar and attachment URLs are then built without login
        // values.
        return messages.map { map(it, serverUrl, token, myId, unsent) }
    }

    /**
     * Wraps the list form, so it yields null exactly when no server is set.
     */
    fun map(message: Message, unsent: Boolean = false): MessageUiModel? = map(listOf(message), unsent).firstOrNull()

    fun mapReadReceipts(receipts: List<ReadReceipt>): List<ReadReceiptUiModel> {
        val serverUrl = serverInteractor.get() ?: return emptyList()
        val token = tokenRepository.get(serverUrl)
        // Each receipt is named by display name, else by user id, else "".
        return receipts.map { receipt ->
            ReadReceiptUiModel(
                name = userHelper.displayName(receipt.user) ?: receipt.user.id.orEmpty(),
                avatarUrl = receipt.user.username?.let { avatarUrl(serverUrl, it, token?.userId, token?.authToken) },
                time = formatTime(receipt.timestamp)
            )
        }
    }

    /**
     * Shared by both public map calls; serverUrl, token and myId are looked up once per batch, not
     * once per message.
     */
    private fun map(message: Message, serverUrl: String, token: Token?, myId: String?, unsent: Boolean): MessageUiModel {
        val sender = message.sender
        return MessageUiModel(
            messageId = message.id,
            roomId = message.roomId,
            senderId = sender?.id,
            senderUsername = sender?.username,
            senderName = sender?.let { userHelper.displayName(it) }.orEmpty(),
            avatarUrl = sender?.username?.let { avatarUrl(serverUrl, it, token?.userId, token?.authToken) },
            time = formatTime(message.timestamp),
            content = parser.render(message.message.orEmpty()),
            edited = message.editedAt != null,
            attachments = message.attachments.orEmpty().mapNotNull { mapAttachment(it, serverUrl, token) },
            reactions = message.reactions.orEmpty().map { (reaction, usernames) ->
                ReactionUiModel(message.id, reaction, usernames)
            },
            unsent = unsent,
            pinned = message.pinned,
            starred = message.starred.orEmpty().any { it.id == myId }
        )
    }

    /** The attachment's link, made absolute and given the login (it opens outside the app). */
    private fun mapAttachment(attachment: Attachment, serverUrl: String, token: Token?): AttachmentUiModel? {
        // Takes the first link present among title, image, audio and video; an attachment with
        // none returns null and is dropped by mapNotNull.
        val link = attachment.titleLink ?: attachment.imageUrl ?: attachment.audioUrl ?: attachment.videoUrl
            ?: return null
        // Absolute links are kept as they are, with no login added, and the title falls back to
        // the whole link.
        if (link.startsWith("http://") || link.startsWith("https://")) {
            return AttachmentUiModel(attachment.title ?: link, link)
        }
        // Joins with exactly one slash: server "S/" and link "/f/a.png" become "S/f/a.png".
        val url = serverUrl.removeSuffix("/") + "/" + link.removePrefix("/")
        val withLogin = if (token == null) url else {
            // Adds the login as a new query ("S/f/a.png?rc_uid=…") or, if the URL already has one,
            // appends it ("S/f/a.png?x=1&rc_uid=…").
            url + (if ('?' in url) "&" else "?") + "rc_uid=${token.userId}&rc_token=${token.authToken}"
        }
        // Without a title, the name is the link's last segment, e.g. "a.png".
        return AttachmentUiModel(attachment.title ?: link.substringAfterLast('/'), withLogin)
    }

    /** The time alone for today, else the date. */
    private fun formatTime(timestamp: Long): String =
        DateUtils.formatSameDayTime(timestamp, System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT)
            .toString()
}
