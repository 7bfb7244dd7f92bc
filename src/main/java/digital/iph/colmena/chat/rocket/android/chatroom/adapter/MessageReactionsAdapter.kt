/*
 * Lists a message's reactions as chips and, when reacting is allowed, one trailing add chip.
 * setReactions must be called to fill the list. It stores the message id and the flag that decide
 * the item count and each position's view type. A reaction chip shows its emoji and count, in bold
 * when the current user's name is among its usernames. Both holder kinds pass clicks to the one
 * listener given to the adapter.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.rocket.android.dagger.DaggerLocalComponent
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.ReactionUiModel
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository
import javax.inject.Inject

/**
 * A message's reactions, each with its count, and (when the user may react) a last item to add
 * one. A click on a reaction toggles the user's own; [listener] gets the message id and emoji,
 * or a null emoji for "add a reaction".
 */
class MessageReactionsAdapter(
    private val listener: (messageId: String, reaction: String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val reactions = mutableListOf<ReactionUiModel>()
    /**
     * Only the add chip uses this, and it stays empty until setReactions runs.
     */
    private var messageId: String = ""
    private var canReact = false

    /**
     * Replaces the whole list rather than diffing it, so every chip is rebound on each call.
     */
    fun setReactions(messageId: String, reactions: List<ReactionUiModel>, canReact: Boolean) {
        this.messageId = messageId
        this.canReact = canReact
        this.reactions.clear()
        this.reactions.addAll(reactions)
        notifyDataSetChanged()
    }

    /**
     * The add chip counts as one extra item only when canReact is true; with 3 reactions and
     * canReact true, the count is 4.
     */
    override fun getItemCount(): Int = reactions.size + if (canReact) 1 else 0

    /**
     * A position equal to reactions.size exists only when canReact is true, so it is the add chip;
     * with 3 reactions, that is position 3.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < reactions.size) REACTION_VIEW_TYPE else ADD_REACTION_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == REACTION_VIEW_TYPE) {
            ReactionViewHolder(inflater.inflate(R.layout.item_message_reaction, parent, false), listener)
        } else {
            AddReactionViewHolder(inflater.inflate(R.layout.item_message_add_reaction, parent, false), listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReactionViewHolder -> holder.bind(reactions[position])
            is AddReactionViewHolder -> holder.bind(messageId)
        }
    }

    class ReactionViewHolder(
        view: View,
        private val listener: (messageId: String, reaction: String?) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        /** Tells who the user is, to mark the reactions that are the user's own. */
        @Inject
        lateinit var localRepository: LocalRepository
        private val textReaction: TextView = view.findViewById(R.id.text_reaction)

        init {
            DaggerLocalComponent.builder().context(view.context).build().inject(this)
        }

        /**
         * Looks up the current user on every bind instead of caching it in the holder.
         */
        fun bind(reaction: ReactionUiModel) {
            // The current server and its user are kept in the same preferences as LocalRepository.
            val server = localRepository.get(CurrentServerRepository.CURRENT_SERVER_KEY)
            // With no current server or no stored user, myUsername is null, so no chip is bold.
            val myUsername = server?.let { localRepository.getCurrentUser(it)?.username }
            val mine = myUsername != null && myUsername in reaction.usernames
            // The emoji, a space and the number of usernames that reacted; two users give the
            // emoji followed by " 2".
            textReaction.text = "${reaction.reaction} ${reaction.usernames.size}"
            textReaction.setTypeface(null, if (mine) Typeface.BOLD else Typeface.NORMAL)
            // Screen readers read the names of the users who reacted, separated by commas.
            textReaction.contentDescription = reaction.usernames.joinToString(", ")
            // Uses the reaction's own messageId, not the one stored in the adapter.
            itemView.setOnClickListener { listener(reaction.messageId, reaction.reaction) }
        }
    }

    class AddReactionViewHolder(
        view: View,
        private val listener: (messageId: String, reaction: String?) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        init {
            DaggerLocalComponent.builder().context(view.context).build().inject(this)
        }

        fun bind(messageId: String) {
            // A null reaction tells the listener this is the add chip and not an existing emoji.
            itemView.setOnClickListener { listener(messageId, null) }
        }
    }

    companion object {
        private const val REACTION_VIEW_TYPE = 0
        private const val ADD_REACTION_VIEW_TYPE = 1
    }
}
