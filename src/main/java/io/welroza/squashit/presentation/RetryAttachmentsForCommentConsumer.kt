/*
 * Retries uploading attachments for a comment: it cancels any earlier retry, marks the model as
 * retrying, then uploads through the Jira service and records success or failure in the submit
 * state.
 */
package io.welroza.squashit.presentation

import io.welroza.squashit.IssueKey
import io.welroza.squashit.JiraService
import io.welroza.squashit.SubmitState
import io.welroza.squashit.api.AttachmentBody
import io.welroza.squashit.api.Response
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class RetryAttachmentsForCommentConsumer(
  private val jiraService: JiraService,
  sender: ModelSender,
) : EventConsumer<Event.RetryAttachmentsForComment>(
  sender,
  Event.RetryAttachmentsForComment::class,
) {

  /**
   * Holds the most recently launched retry so that the next event can cancel it.
   */
  private var currentJob: Job? = null

  /**
   * coroutineScope waits for the launched child, so consume suspends until that retry finishes or
   * is cancelled.
   */
  override suspend fun consume(event: Event.RetryAttachmentsForComment) = coroutineScope {
    currentJob?.cancel()
    currentJob = launch {
      send { copy(submitState = SubmitState.RetryingAttachmentsForComment) }
      send { addAttachments(event.key, event.attachments) }
    }
  }

  private suspend fun UiModel.addAttachments(
    key: IssueKey,
    attachments: Set<AttachmentBody>,
  ): UiModel {
    val response = jiraService.addAttachments(key, attachments)
    val state = when (response) {
      is Response.Success -> SubmitState.AddedAttachments(key)
      is Response.Failure -> SubmitState.FailedToAttachForComment(key, attachments)
    }
    return copy(submitState = state)
  }
}
