/*
 * Maps ActorUserResponse to and from a JSON object that holds one required accountId string.
 * fromJson skips every name that the one-entry options table does not match, and it throws if
 * accountId is null or absent. toJson writes only accountId and rejects a null value unless the
 * adapter is wrapped with nullSafe.
 */
package io.welroza.squashit.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class ActorUserResponse(val accountId: String)
 * ```
 */
public class ActorUserResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActorUserResponse>() {
    /**
     * With one option, selectName returns 0 for accountId and -1 for any other key, so if
     * accountId appears twice, the last value wins.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accountId")

    /**
     * A capacity of 39 is the exact length of the resulting text, 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ActorUserResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ActorUserResponse {
        var accountId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accountId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("accountId", "accountId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActorUserResponse(
                accountId = accountId ?:
                throw Util.missingProperty("accountId", "accountId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ActorUserResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("accountId")
        stringAdapter.toJson(writer, value.accountId)
        writer.endObject()
    }
}
