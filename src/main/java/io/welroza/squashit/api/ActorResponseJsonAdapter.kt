/*
 * Reads and writes ActorResponse as a JSON object with a required displayName string and an
 * optional actorUser object. fromJson matches keys by index against options and hands the nested
 * actorUser object to the adapter that Moshi resolves for ActorUserResponse. It skips unknown keys
 * and checks for displayName only after the object closes. toJson writes both keys every time and
 * passes a null actorUser to that adapter as it is.
 */
package io.welroza.squashit.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class ActorResponse(val displayName: String, val actorUser: ActorUserResponse?)
 * ```
 */
public class ActorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("displayName", "actorUser")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "displayName")

    /**
     * Declared nullable so that a JSON null or a missing actorUser key both leave the field null,
     * and fromJson does no null check on it.
     */
    private val nullableActorUserResponseAdapter: JsonAdapter<ActorUserResponse?> =
            moshi.adapter(ActorUserResponse::class.java, emptySet(), "actorUser")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ActorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ActorResponse {
        var displayName: String? = null
        var actorUser: ActorUserResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // displayName rejects an explicit null here, and if the key never appears,
                // missingProperty throws after endObject instead.
                0 -> displayName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("displayName", "displayName", reader)
                1 -> actorUser = nullableActorUserResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActorResponse(
                displayName = displayName ?:
                throw Util.missingProperty("displayName", "displayName", reader),
                actorUser = actorUser
        )
    }

    override fun toJson(writer: JsonWriter, value: ActorResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("actorUser")
        nullableActorUserResponseAdapter.toJson(writer, value.actorUser)
        writer.endObject()
    }
}
