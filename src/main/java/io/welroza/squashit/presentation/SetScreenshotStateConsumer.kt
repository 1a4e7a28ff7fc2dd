/*
 * Handles SetScreenshotState events by sending a model copy whose screenshotState is taken from
 * the event.
 */
package io.welroza.squashit.presentation

internal class SetScreenshotStateConsumer(sender: ModelSender) :
	EventConsumer<Event.SetScreenshotState>(sender, Event.SetScreenshotState::class) {

	override suspend fun consume(event: Event.SetScreenshotState) {
		send {
			copy(screenshotState = event.state)
		}
	}
}
