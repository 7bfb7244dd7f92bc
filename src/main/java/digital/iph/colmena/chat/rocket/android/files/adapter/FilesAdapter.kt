/*
 * Shows a room's files, one row each with the name and a details line formatted from
 * chat_room_file_details with the uploader and upload date. The adapter keeps its own list;
 * setFiles swaps in a full new list and redraws every row.
 */
package digital.iph.colmena.chat.rocket.android.files.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.android.files.uimodel.FileUiModel
import digital.iph.colmena.R

/** A room's files: name, uploader and date; a click goes to [onFileClick]. */
class FilesAdapter(private val onFileClick: (FileUiModel) -> Unit) :
    RecyclerView.Adapter<FilesAdapter.ViewHolder>() {
    private val files = mutableListOf<FileUiModel>()

    /**
     * Copying into the adapter's own list means later changes to the caller's list leave the rows
     * untouched until setFiles is called again.
     */
    fun setFiles(files: List<FileUiModel>) {
        this.files.clear()
        this.files.addAll(files)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(files[position])

    /**
     * An inner class, so bind can reach the adapter's onFileClick.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textName: TextView = view.findViewById(R.id.text_file_name)
        private val textDetails: TextView = view.findViewById(R.id.text_file_details)

        fun bind(file: FileUiModel) {
            textName.text = file.name
            textDetails.text = itemView.context.getString(R.string.chat_room_file_details, file.uploader, file.uploadedAt)
            // The listener is set again on every bind, so a recycled row reports the file it shows
            // now.
            itemView.setOnClickListener { onFileClick(file) }
        }
    }
}
