/*
 * Draws the room list's rows with the platform two-line item. super.getView inflates or reuses the
 * row, and getView then overwrites both texts from the RoomUiModel. Header rows are disabled, so
 * they cannot be selected.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** The room list's rows: the room name (with its unread count) over its last message. */
class ChatRoomsAdapter(context: Context) :
    ArrayAdapter<RoomUiModel>(context, android.R.layout.simple_list_item_2, android.R.id.text1) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val room = getItem(position)!!
        val title = view.findViewById<TextView>(android.R.id.text1)
        val subtitle = view.findViewById<TextView>(android.R.id.text2)
        // Unread 3 gives "general (3)"; unread 0 gives just the name.
        title.text = if (room.unread > 0) "${room.name} (${room.unread})" else room.name
        // Headers and rooms with unread messages are bold; setting NORMAL matters because rows are
        // reused.
        title.setTypeface(null, if (room.isHeader || room.unread > 0) Typeface.BOLD else Typeface.NORMAL)
        subtitle.text = room.lastMessage.orEmpty()
        // Headers have no last message, so their second line is hidden.
        subtitle.visibility = if (room.lastMessage == null) View.GONE else View.VISIBLE
        return view
    }

    /**
     * Only room rows can be clicked; headers cannot.
     */
    override fun isEnabled(position: Int): Boolean = getItem(position)?.isHeader == false

    /**
     * Tells the list that some rows are disabled, so it asks isEnabled for each position.
     */
    override fun areAllItemsEnabled(): Boolean = false
}
