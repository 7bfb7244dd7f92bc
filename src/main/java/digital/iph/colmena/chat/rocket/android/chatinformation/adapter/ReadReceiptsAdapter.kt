/*
 * Keeps its own list of receipts, replaced whole by setReadReceipts, and binds each one to an
 * item_read_receipt row: name and time exactly as given, and the avatar loaded by Glide, cropped
 * to a circle, with a placeholder shown until it arrives.
 */
package digital.iph.colmena.chat.rocket.android.chatinformation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.ReadReceiptUiModel

/** Who has read a message, and when. */
class ReadReceiptsAdapter : RecyclerView.Adapter<ReadReceiptsAdapter.ViewHolder>() {
    private val readReceipts = mutableListOf<ReadReceiptUiModel>()

    /**
     * The receipts are copied into the internal list, so later changes to the caller's list do not
     * reach the adapter; notifyDataSetChanged then redraws every row, without per-item animations.
     */
    fun setReadReceipts(readReceipts: List<ReadReceiptUiModel>) {
        this.readReceipts.clear()
        this.readReceipts.addAll(readReceipts)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = readReceipts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_read_receipt, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(readReceipts[position])

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageAvatar: ImageView = view.findViewById(R.id.image_avatar)
        private val textName: TextView = view.findViewById(R.id.text_name)
        private val textTime: TextView = view.findViewById(R.id.text_time)

        fun bind(readReceipt: ReadReceiptUiModel) {
            textName.text = readReceipt.name
            textTime.text = readReceipt.time
            // Loading into the same ImageView replaces the earlier request, so a recycled row does
            // not end up with the previous user's avatar.
            Glide.with(imageAvatar).load(readReceipt.avatarUrl)
                .placeholder(R.drawable.chat_room_avatar_placeholder)
                .circleCrop()
                .into(imageAvatar)
        }
    }
}
