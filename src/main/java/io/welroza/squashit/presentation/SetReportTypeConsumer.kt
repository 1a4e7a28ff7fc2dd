/*
 * Handles SetReportType events by sending a model copy whose reportType is taken from the event.
 */
package io.welroza.squashit.presentation

internal class SetReportTypeConsumer(sender: ModelSender) :
	EventConsumer<Event.SetReportType>(sender, Event.SetReportType::class) {

	override suspend fun consume(event: Event.SetReportType) {
		send {
			copy(reportType = event.type)
		}
	}
}
