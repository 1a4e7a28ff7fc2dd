/*
 * Tracks where an attachment upload stands: idle, retrying for a new issue or a comment, added, or
 * failed; the failure states keep the key and files for another retry.
 */
package io.welroza.squashit

import io.welroza.squashit.api.AttachmentBody

sealed class SubmitState {
  data object Idle : SubmitState()

  data object RetryingAttachmentsForNew : SubmitState()

  data object RetryingAttachmentsForComment : SubmitState()

  data class AddedAttachments(val key: IssueKey) : SubmitState()

  data class FailedToAttachForNew(val key: IssueKey, val attachments: Set<AttachmentBody>) :
      SubmitState()

  data class FailedToAttachForComment(val key: IssueKey, val attachments: Set<AttachmentBody>) :
      SubmitState()
}
