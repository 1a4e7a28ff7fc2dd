package io.welroza.squashit.presentation

import io.welroza.squashit.JiraService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The start of the presentation layer: it holds the UiModel and hands each event to its consumer.
 */
class Presenter(jiraService: JiraService, private val scope: CoroutineScope) {
	private val mutableModel = MutableStateFlow(UiModel())
	val model: StateFlow<UiModel> = mutableModel.asStateFlow()

	private val mutex = Mutex()
	private val sender = ModelSender { reducer ->
		mutex.withLock { mutableModel.value = mutableModel.value.reducer() }
	}

	private val consumers = listOf(
		SetReportTypeConsumer(sender),
		SetReporterConsumer(sender),
		SetNewIssueTypeConsumer(sender),
		SetNewIssueSummaryConsumer(sender),
		SetNewIssueEpicConsumer(sender),
		SetScreenshotStateConsumer(sender),
		SetSubmitStateConsumer(sender),
		RetryAttachmentsForNewConsumer(jiraService, sender),
		RetryAttachmentsForCommentConsumer(jiraService, sender),
	).associateBy { it.type }

	/**
	 * Consumes the event in its own coroutine, so a retry can cancel the one before it. The
	 * coroutine starts at once, so events that only set a field take effect in the order sent.
	 */
	fun send(event: Event) {
		val consumer = consumers.getValue(event::class)
		scope.launch(start = CoroutineStart.UNDISPATCHED) { consumer.accept(event) }
	}
}
