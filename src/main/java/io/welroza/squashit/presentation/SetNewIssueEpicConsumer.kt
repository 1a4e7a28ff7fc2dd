/*
 * Handles SetNewIssueEpic events by sending a model copy whose draft issue gets the event's epic,
 * with its other fields kept.
 */
package io.welroza.squashit.presentation

internal class SetNewIssueEpicConsumer(sender: ModelSender) :
	EventConsumer<Event.SetNewIssueEpic>(sender, Event.SetNewIssueEpic::class) {

	override suspend fun consume(event: Event.SetNewIssueEpic) {
		send {
			copy(newIssue = newIssue.copy(epic = event.epic))
		}
	}
}
