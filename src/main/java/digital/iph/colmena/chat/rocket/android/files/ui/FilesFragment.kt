package digital.iph.colmena.chat.rocket.android.files.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.android.files.presentation.FilesView
import chat.rocket.android.files.uimodel.FileUiModel
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.files.adapter.FilesAdapter
import digital.iph.colmena.chat.rocket.android.files.presentation.FilesPresenter
import javax.inject.Inject

private const val BUNDLE_CHAT_ROOM_ID = "chat_room_id"

/** The files uploaded to a room; a click opens one in the app that handles its type. */
class FilesFragment : Fragment(), FilesView {
    @Inject
    lateinit var presenter: FilesPresenter
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var chatRoomId: String
    private lateinit var textEmpty: TextView
    private val adapter = FilesAdapter { file -> openFile(file) }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatRoomId = requireNotNull(arguments?.getString(BUNDLE_CHAT_ROOM_ID)) { "no chat room id supplied" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_room_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.chat_room_files)
        textEmpty = view.findViewById(R.id.text_empty)
        textEmpty.setText(R.string.chat_room_no_files)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) presenter.loadFiles(chatRoomId)
            }
        })
        presenter.loadFiles(chatRoomId)
        analyticsManager.logScreenView(TAG)
    }

    override fun showFiles(files: List<FileUiModel>) {
        adapter.setFiles(files)
        textEmpty.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showGenericErrorMessage() {
        context?.let { Toast.makeText(it, R.string.chat_room_unknown_error, Toast.LENGTH_SHORT).show() }
    }

    private fun openFile(file: FileUiModel) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(file.url), file.mimeType))
        } catch (e: ActivityNotFoundException) {
            showGenericErrorMessage()
        }
    }

    companion object {
        const val TAG = "FilesFragment"

        fun newInstance(chatRoomId: String) = FilesFragment().apply {
            arguments = Bundle().apply { putString(BUNDLE_CHAT_ROOM_ID, chatRoomId) }
        }
    }
}
