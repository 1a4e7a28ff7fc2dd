/*
 * Handles SetReporter events by sending a model copy whose reporter becomes the event's user, with
 * other fields unchanged.
 */
package io.welroza.squashit.presentation

internal class SetReporterConsumer(sender: ModelSender) :
	EventConsumer<Event.SetReporter>(sender, Event.SetReporter::class) {

	override suspend fun consume(event: Event.SetReporter) {
		send {
			copy(reporter = event.user)
		}
	}
}
