/*
 * Handles SetNewIssueSummary events: the transform given to send copies the model and replaces
 * only the draft issue's summary.
 */
package io.welroza.squashit.presentation

internal class SetNewIssueSummaryConsumer(sender: ModelSender) :
	EventConsumer<Event.SetNewIssueSummary>(sender, Event.SetNewIssueSummary::class) {

	override suspend fun consume(event: Event.SetNewIssueSummary) {
		send {
			copy(newIssue = newIssue.copy(summary = event.summary))
		}
	}
}
