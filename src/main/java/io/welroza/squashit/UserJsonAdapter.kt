/*
 * Converts a User to and from a JSON object with two required string fields, nameHandle and
 * accountId. fromJson matches each key against a fixed options table and skips unknown keys. It
 * builds User only after the object closes, so the fields may come in any order. toJson writes
 * both keys in a fixed order through one shared string adapter.
 */
package io.welroza.squashit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<User>() {
  /**
   * The index order here drives the branches in fromJson: 0 is nameHandle, 1 is accountId, and -1
   * is any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nameHandle", "accountId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nameHandle")

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("User").append(')')
  }

  public override fun fromJson(reader: JsonReader): User {
    var nameHandle: String? = null
    var accountId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once and names the field, while an absent key is caught
        // later by missingProperty.
        0 -> nameHandle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameHandle",
            "nameHandle", reader)
        1 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "accountId", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return User(
        nameHandle = nameHandle ?: throw Util.missingProperty("nameHandle", "nameHandle", reader),
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: User?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nameHandle")
    stringAdapter.toJson(writer, value.nameHandle)
    writer.name("accountId")
    stringAdapter.toJson(writer, value.accountId)
    writer.endObject()
  }
}
