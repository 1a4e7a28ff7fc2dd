/*
 * Handles GoIdle events by sending a model copy with submitState set to Idle; no data is read from
 * the event.
 */
package io.welroza.squashit.presentation

import io.welroza.squashit.SubmitState

internal class SetSubmitStateConsumer(sender: ModelSender) :
	EventConsumer<Event.GoIdle>(sender, Event.GoIdle::class) {

	override suspend fun consume(event: Event.GoIdle) {
		send {
			copy(submitState = SubmitState.Idle)
		}
	}
}
