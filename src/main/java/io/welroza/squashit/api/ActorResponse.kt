/*
 * Pairs a required display name with an optional nested actor user object.
 */
package io.welroza.squashit.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActorResponse(val displayName: String, val actorUser: ActorUserResponse?)
