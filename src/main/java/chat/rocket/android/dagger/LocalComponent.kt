package chat.rocket.android.dagger

import android.content.Context
import digital.iph.colmena.chat.rocket.android.chatroom.adapter.MessageReactionsAdapter

/** The small graph for the reaction view holders; DaggerLocalComponent (generated) implements it. */
interface LocalComponent {

    fun inject(reactionViewHolder: MessageReactionsAdapter.ReactionViewHolder)

    fun inject(addReactionViewHolder: MessageReactionsAdapter.AddReactionViewHolder)

    interface Builder {
        fun context(context: Context): Builder

        fun build(): LocalComponent
    }
}
