/*
 * Holds a host string and its credentials, serializable to JSON.
 */
package digital.iph.colmena.chat.rocket.android.server.domain.model

import se.ansman.kotshi.JsonSerializable

@JsonSerializable
data class BasicAuth(val host: String, val credentials: String)
