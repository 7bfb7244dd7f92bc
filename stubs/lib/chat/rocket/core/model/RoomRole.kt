// Part of the chat SDK replacement (our own; it talks to the chat stand-in server).
package chat.rocket.core.model

import chat.rocket.common.model.SimpleUser

/** The roles a user holds in one room (owner, moderator...). */
data class RoomRole(val user: SimpleUser?, val roles: List<String>)
