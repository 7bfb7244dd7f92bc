/*
 * Converts Account objects to and from JSON objects using Moshi's streaming reader and writer.
 * toJson writes the eight string properties under fixed keys in a fixed order. fromJson reads keys
 * in any order by matching them against the shared options table, whose positions pick the when
 * branches. Explicit JSON nulls and unknown keys are skipped. Afterwards, a missing serverUrl or
 * userName makes it throw a NullPointerException that names every missing key.
 */
package digital.iph.colmena.chat.rocket.android.server.domain.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.KotshiUtils
import se.ansman.kotshi.NamedJsonAdapter

class KotshiAccountJsonAdapter : NamedJsonAdapter<Account>("KotshiJsonAdapter(Account)") {

  /**
   * A null Account is written as JSON null. Otherwise the writer gets one object holding all eight
   * keys, each paired with the property's current value.
   */
  override fun toJson(writer: JsonWriter, value: Account?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()

    writer.name("serverName")
    writer.value(value.serverName)

    writer.name("serverUrl")
    writer.value(value.serverUrl)

    writer.name("serverLogoUrl")
    writer.value(value.serverLogoUrl)

    writer.name("serverBackgroundImageUrl")
    writer.value(value.serverBackgroundImageUrl)

    writer.name("userName")
    writer.value(value.userName)

    writer.name("userAvatarUrl")
    writer.value(value.userAvatarUrl)

    writer.name("authToken")
    writer.value(value.authToken)

    writer.name("userId")
    writer.value(value.userId)

    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Account? {
    // A top-level JSON null is consumed and returned as null rather than as an Account.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<Account>()
    }

    // Each slot stays null until its key appears with a non-null string. If a key repeats, the
    // last value wins.
    var _serverName: String? = null
    var _serverUrl: String? = null
    var _serverLogoUrl: String? = null
    var _serverBackgroundImageUrl: String? = null
    var _userName: String? = null
    var _userAvatarUrl: String? = null
    var _authToken: String? = null
    var _userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, from 0 for serverName to 7 for userId,
      // or -1 when nothing matches.
      when (reader.selectName(options)) {
        0 -> { // serverName
          // An explicit null is consumed but leaves the slot null, so {"serverName": null} reads
          // the same as an absent key.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _serverName = reader.nextString()
          }
        }
        1 -> { // serverUrl
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _serverUrl = reader.nextString()
          }
        }
        2 -> { // serverLogoUrl
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _serverLogoUrl = reader.nextString()
          }
        }
        3 -> { // serverBackgroundImageUrl
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _serverBackgroundImageUrl = reader.nextString()
          }
        }
        4 -> { // userName
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _userName = reader.nextString()
          }
        }
        5 -> { // userAvatarUrl
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _userAvatarUrl = reader.nextString()
          }
        }
        6 -> { // authToken
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _authToken = reader.nextString()
          }
        }
        7 -> { // userId
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _userId = reader.nextString()
          }
        }
        -1 -> { // unknown name
          // Both the unknown name and its value must be consumed so the loop can go on to the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Missing keys are collected before throwing, so input lacking both serverUrl and userName
    // reports both names in one exception.
    var _nullValueError: StringBuilder? = null
    if (_serverUrl == null) {
      _nullValueError = KotshiUtils.appendNullableError(_nullValueError, "serverUrl")
    }
    if (_userName == null) {
      _nullValueError = KotshiUtils.appendNullableError(_nullValueError, "userName")
    }
    if (_nullValueError != null) {
      throw NullPointerException(_nullValueError.toString())
    }
    // The assertions cannot fail here, because the checks above already threw when either value
    // was null.
    return Account(_serverName, _serverUrl!!, _serverLogoUrl, _serverBackgroundImageUrl,
        _userName!!, _userAvatarUrl, _authToken, _userId)
  }

  private companion object {
    /**
     * The names are prepared once and reused on every call. Their order must match the indexes in
     * the when branches.
     */
    @JvmStatic
    private val options = JsonReader.Options.of("serverName", "serverUrl", "serverLogoUrl",
        "serverBackgroundImageUrl", "userName", "userAvatarUrl", "authToken", "userId")
  }
}
