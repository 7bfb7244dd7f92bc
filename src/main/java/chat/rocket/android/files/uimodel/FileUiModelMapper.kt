/*
 * Reads the current server, the UI_Use_Real_Name setting and the stored token once per call. It
 * then builds each file's absolute URL, adds its login parameters and sets its uploader label.
 */
package chat.rocket.android.files.uimodel

import android.net.Uri
import android.text.format.DateFormat
import chat.rocket.core.model.RoomFile
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import java.util.Date
import javax.inject.Inject

/**
 * Turns a room's files into FileUiModels. A file is opened outside the app, which cannot send the
 * login headers, so its URL, when on the current server, carries the login as the rc_uid and
 * rc_token query parameters.
 */
class FileUiModelMapper @Inject constructor(
    private val serverInteractor: GetCurrentServerInteractor,
    private val getSettingsInteractor: GetSettingsInteractor,
    private val tokenRepository: TokenRepository
) {

    fun mapToUiModelList(files: List<RoomFile>): List<FileUiModel> {
        // With no current server no URL can be resolved, so the whole list maps to empty.
        val serverUrl = serverInteractor.get() ?: return emptyList()
        val useRealName = getSettingsInteractor.get(serverUrl)["UI_Use_Real_Name"]?.value == true
        val token = tokenRepository.get(serverUrl)
        // A relative file url is joined to the server with exactly one slash: a server ending in
        // "/" and "/file-upload/x.png" yield server + "file-upload/x.png". A url starting with
        // "http" is kept as is.
        return files.map { file ->
            val base = if (file.url.startsWith("http")) file.url else serverUrl.trimEnd('/') + "/" + file.url.trimStart('/')
            // Only hosts are compared, ignoring case, so a file on another host does not get the
            // token.
            val sameHost = Uri.parse(base).host.equals(Uri.parse(serverUrl).host, ignoreCase = true)
            val url = if (token == null || !sameHost) base else {
                // Appends with "&" when the URL already has a query and with "?" otherwise; for
                // example, "a.png?w=1" becomes "a.png?w=1&rc_uid=...&rc_token=...".
                base + (if ('?' in base) "&" else "?") + "rc_uid=${token.userId}&rc_token=${token.authToken}"
            }
            // A file with no user gets an empty uploader label.
            val uploader = file.user?.let { user ->
                if (useRealName && !user.name.isNullOrBlank()) user.name else user.username
            }.orEmpty()
            // A missing MIME type falls back to the generic binary type. uploadedAt is read as
            // epoch milliseconds and formatted in the device's time zone.
            FileUiModel(
                id = file.id,
                name = file.name,
                mimeType = file.type ?: "application/octet-stream",
                url = url,
                uploader = uploader,
                uploadedAt = DateFormat.format("yyyy-MM-dd HH:mm", Date(file.uploadedAt)).toString()
            )
        }
    }
}
