/*
 * Reads and writes AddCommentRequest as a JSON object whose one field, body, is a required
 * non-null string; names other than body are skipped.
 */
package io.welroza.squashit.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class AddCommentRequest(val body: String)
 * ```
 */
public class AddCommentRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddCommentRequest>() {
    /**
     * selectName returns the index of a listed name, so 0 means body and -1 means any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("body")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "body")

    /**
     * The capacity is 21 + 17 ("AddCommentRequest") + 1 = 39 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AddCommentRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AddCommentRequest {
        var body: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null body throws at once; a body never seen leaves the variable null and
                // throws only after the object ends.
                0 -> body = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("body", "body", reader)
                -1 -> {
                    // Skipping the name and then the whole value lets unknown fields, even nested
                    // objects, pass.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddCommentRequest(
                body = body ?: throw Util.missingProperty("body", "body", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddCommentRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Writes body as the only field, so AddCommentRequest("x") becomes {"body":"x"}.
        writer.beginObject()
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.endObject()
    }
}
