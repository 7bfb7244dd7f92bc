/*
 * Converts Email values to and from JSON objects that have an address string and a verified
 * boolean. Writing emits JSON null for a null Email, and otherwise writes both fields in a fixed
 * order. Reading accepts null, ignores unknown keys, sets verified to false when it is missing or
 * null, and throws when address is missing or null.
 */
package chat.rocket.common.model;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiEmailJsonAdapter extends NamedJsonAdapter<Email> {
  /**
   * Option indexes 0 and 1 match the case labels in fromJson, so reordering this array changes
   * which field each key fills.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of(new String[]{"address", "verified"});

  public KotshiEmailJsonAdapter() {
    super("KotshiJsonAdapter(Email)");
  }

  @Override
  public void toJson(JsonWriter writer, Email value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("address");
    writer.value(value.getAddress());
    writer.name("verified");
    writer.value(value.getVerified());
    writer.endObject();
  }

  @Override
  public Email fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String address = null;
    StringBuilder error = null;
    boolean verified = false;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            address = reader.nextString();
          }
          continue;
        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            verified = reader.nextBoolean();
          }
          continue;
      }
      // selectName found no match, so the unknown name and its value are consumed and dropped. For
      // example, {"address":"a","x":1} yields an Email with address "a" and verified false.
      reader.nextName();
      reader.skipValue();
    }
    reader.endObject();
    // A JSON null for address was consumed without assignment, so it lands here just like a
    // missing key.
    if (address == null) {
      error = KotshiUtils.appendNullableError(error, "address");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    return new Email(address, verified);
  }
}
