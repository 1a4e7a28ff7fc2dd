package io.welroza.squashit.api

import java.io.File

/**
 * One file to attach to a Jira issue, with its media type, such as "image/png".
 */
data class AttachmentBody(val file: File, val mediaType: String)
