/*
 * Names each user action the Presenter can take, one class per action, which the Presenter
 * dispatches by class: setters for report fields, a return to idle, and two upload retries.
 */
package io.welroza.squashit.presentation

import io.welroza.squashit.IssueKey
import io.welroza.squashit.User
import io.welroza.squashit.api.AttachmentBody

/**
 * What the user does. Each event class has one consumer, which changes the UiModel.
 */
sealed class Event {
	data class SetReportType(val type: UiModel.ReportType) : Event()

	data class SetReporter(val user: User) : Event()

	data class SetNewIssueType(val type: String?) : Event()

	data class SetNewIssueSummary(val summary: String) : Event()

	data class SetNewIssueEpic(val epic: String?) : Event()

	data class SetScreenshotState(val state: UiModel.ScreenshotState) : Event()

	data object GoIdle : Event()

	/**
	 * Carries the same key and files that a FailedToAttachForNew state holds, so that state's
	 * fields can be passed straight in.
	 */
	data class RetryAttachmentsForNew(val key: IssueKey, val attachments: Set<AttachmentBody>) :
		Event()

	data class RetryAttachmentsForComment(val key: IssueKey, val attachments: Set<AttachmentBody>) :
		Event()
}
