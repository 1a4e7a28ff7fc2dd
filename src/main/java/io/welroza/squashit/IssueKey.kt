package io.welroza.squashit

/**
 * The key of a Jira issue, such as ABC-123.
 */
data class IssueKey(val value: String)
