/*
 * Holds a single body string, serialized by the Moshi adapter that its annotation requests.
 */
package io.welroza.squashit.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddCommentRequest(val body: String)
