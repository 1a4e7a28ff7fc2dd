/*
 * Retries uploading attachments to a newly created issue: it publishes a retrying state, calls the
 * Jira service, then publishes a success or failure state for the same issue key.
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

internal class RetryAttachmentsForNewConsumer(
  private val jiraService: JiraService,
  sender: ModelSender,
) : EventConsumer<Event.RetryAttachmentsForNew>(
  sender,
  Event.RetryAttachmentsForNew::class,
) {

  override suspend fun consume(event: Event.RetryAttachmentsForNew) {
    coroutineScope {
      // Only one retry runs at a time; a new event cancels the previous one.
      currentJob?.cancel()
      currentJob = launch {
        send { copy(submitState = SubmitState.RetryingAttachmentsForNew) }
        // The service call runs inside this launched job, so cancelling the job also stops the
        // pending upload.
        send { addAttachments(event.key, event.attachments) }
      }
    }
  }

  /**
   * Null until the first event arrives.
   */
  private var currentJob: Job? = null

  private suspend fun UiModel.addAttachments(
    key: IssueKey,
    attachments: Set<AttachmentBody>,
  ) = when (val result = jiraService.addAttachments(key, attachments)) {
    is Response.Success -> {
      copy(submitState = SubmitState.AddedAttachments(key))
    }
    is Response.Failure -> {
      // The failure state keeps the key and the whole attachment set, so a later retry event can
      // carry them again.
      copy(submitState = SubmitState.FailedToAttachForNew(key, attachments))
    }
  }
}
