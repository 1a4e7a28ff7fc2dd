/*
 * Handles SetNewIssueType events by sending a model copy whose draft issue gets the event's type
 * and keeps its other fields.
 */
package io.welroza.squashit.presentation

internal class SetNewIssueTypeConsumer(sender: ModelSender) :
	EventConsumer<Event.SetNewIssueType>(sender, Event.SetNewIssueType::class) {

	override suspend fun consume(event: Event.SetNewIssueType) {
		send {
			copy(newIssue = newIssue.copy(type = event.type))
		}
	}
}
