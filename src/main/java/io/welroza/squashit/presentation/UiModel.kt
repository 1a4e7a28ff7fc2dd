package io.welroza.squashit.presentation

import io.welroza.squashit.SubmitState
import io.welroza.squashit.User

/**
 * Everything the bug report screen shows. The event consumers change it, one copy at a time.
 */
data class UiModel(
	val reportType: ReportType = ReportType.NEW_ISSUE,
	val reporter: User? = null,
	val newIssue: NewIssue = NewIssue(),
	val screenshotState: ScreenshotState = ScreenshotState.INCLUDED,
	val submitState: SubmitState = SubmitState.Idle,
) {
	/** Whether the report files a new issue or comments on an existing one. */
	enum class ReportType { NEW_ISSUE, COMMENT }

	/** Whether the screenshot goes with the report. */
	enum class ScreenshotState { INCLUDED, EXCLUDED }

	/** The issue to file; the type and the epic are Jira ids or keys. */
	data class NewIssue(val type: String? = null, val summary: String = "", val epic: String? = null)
}
