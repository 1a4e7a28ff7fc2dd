package io.welroza.squashit.presentation

/**
 * Applies a reducer to the current UiModel, one reducer at a time.
 */
internal fun interface ModelSender {
	suspend fun send(reducer: suspend UiModel.() -> UiModel)
}
