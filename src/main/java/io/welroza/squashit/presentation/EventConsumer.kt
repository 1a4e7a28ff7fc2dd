package io.welroza.squashit.presentation

import kotlin.reflect.KClass

/**
 * Consumes the events of one class, [type], by sending reducers of the UiModel.
 */
internal abstract class EventConsumer<E : Event>(
	private val sender: ModelSender,
	val type: KClass<E>,
) {
	abstract suspend fun consume(event: E)

	protected suspend fun send(reducer: suspend UiModel.() -> UiModel) = sender.send(reducer)

	/** Consumes an event that the caller has matched to [type]. */
	suspend fun accept(event: Event) = consume(type.java.cast(event))
}
