/*
 * Holds the account identifier nested in an actor response's actorUser field.
 */
package io.welroza.squashit.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActorUserResponse(val accountId: String)
