package io.welroza.squashit.api

/**
 * What the Jira client answers to a call.
 */
sealed class Response {
    data object Success : Response()

    data object Failure : Response()
}
