/*
 * Converts BasicAuth to and from a JSON object with the string keys host and credentials, using
 * Moshi's streaming API. fromJson ignores unknown keys and explicit nulls, then throws a
 * NullPointerException naming every required key that is still missing.
 */
package digital.iph.colmena.chat.rocket.android.server.domain.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import se.ansman.kotshi.KotshiUtils
import se.ansman.kotshi.NamedJsonAdapter

class KotshiBasicAuthJsonAdapter : NamedJsonAdapter<BasicAuth>("KotshiJsonAdapter(BasicAuth)") {

  override fun toJson(writer: JsonWriter, value: BasicAuth?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()

    writer.name("host")
    writer.value(value.host)

    writer.name("credentials")
    writer.value(value.credentials)

    writer.endObject()
  }

  /**
   * A top-level JSON null is consumed and returned as null.
   */
  override fun fromJson(reader: JsonReader): BasicAuth? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<BasicAuth>()
    }

    var _host: String? = null
    var _credentials: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is host and 1 is credentials, following the order in options.
        0 -> { // host
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _host = reader.nextString()
          }
        }
        1 -> { // credentials
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.skipValue()
          } else {
            _credentials = reader.nextString()
          }
        }
        -1 -> { // unknown name
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // An object holding only host fails with credentials named in the error, and an empty object
    // lists both names.
    var _nullValueError: StringBuilder? = null
    if (_host == null) {
      _nullValueError = KotshiUtils.appendNullableError(_nullValueError, "host")
    }
    if (_credentials == null) {
      _nullValueError = KotshiUtils.appendNullableError(_nullValueError, "credentials")
    }
    if (_nullValueError != null) {
      throw NullPointerException(_nullValueError.toString())
    }
    return BasicAuth(_host!!, _credentials!!)
  }

  private companion object {
    /**
     * The order here fixes the indexes that the when branches test.
     */
    @JvmStatic
    private val options = JsonReader.Options.of("host", "credentials")
  }
}
