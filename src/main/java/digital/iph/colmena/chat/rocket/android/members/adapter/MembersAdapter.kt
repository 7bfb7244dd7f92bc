/*
 * Shows room members in a RecyclerView. setMembers replaces the whole list and redraws every row.
 * Each row is inflated from item_member and binds the avatar, display name and username, and a
 * click on it hands the member to the callback given at construction.
 */
package digital.iph.colmena.chat.rocket.android.members.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.android.members.uimodel.MemberUiModel
import com.bumptech.glide.Glide
import digital.iph.colmena.R

/** Users with avatar, name and username; a click goes to [onMemberClick]. */
class MembersAdapter(private val onMemberClick: (MemberUiModel) -> Unit) :
    RecyclerView.Adapter<MembersAdapter.ViewHolder>() {
    /**
     * The adapter's own list: setMembers copies the caller's elements in, so later changes to the
     * caller's list are not seen until setMembers runs again.
     */
    private val members = mutableListOf<MemberUiModel>()

    fun setMembers(members: List<MemberUiModel>) {
        this.members.clear()
        this.members.addAll(members)
        // Every row is rebound, with no per-item change animation.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_member, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(members[position])

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageAvatar: ImageView = view.findViewById(R.id.image_avatar)
        private val textName: TextView = view.findViewById(R.id.text_name)
        private val textUsername: TextView = view.findViewById(R.id.text_username)

        fun bind(member: MemberUiModel) {
            textName.text = member.displayName
            // The username gets a leading @, e.g. "ana" is shown as "@ana".
            textUsername.text = "@${member.username}"
            // The placeholder shows while the image loads, and the image is cropped to a circle;
            // with the view as target, the request follows that view's lifecycle.
            Glide.with(imageAvatar).load(member.avatarUrl)
                .placeholder(R.drawable.chat_room_avatar_placeholder)
                .circleCrop()
                .into(imageAvatar)
            // The listener is set again at each bind, so a recycled row reports the member it now
            // shows.
            itemView.setOnClickListener { onMemberClick(member) }
        }
    }
}
