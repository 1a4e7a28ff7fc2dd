package io.welroza.squashit

import com.squareup.moshi.JsonClass

/**
 * A Jira user. Moshi uses UserJsonAdapter for this type; both fields are required and non-null.
 */
@JsonClass(generateAdapter = true)
data class User(val nameHandle: String, val accountId: String)
