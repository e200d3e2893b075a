/*
 * Defers one of two actions as a Runnable, selected by kind: kind 0 hands a
 * SpecialEffectsController operation to a DefaultSpecialEffectsController, and any other kind
 * sends an ErrorReport to the builder's target.
 */
package lib.common.shared.support.core.internal

import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController

internal class EffectRunnable(
	val kind: Int,
	val owner: Any,
	val payload: Any
) : Runnable {

	override fun run() {
		when (kind) {
			0 -> (owner as DefaultSpecialEffectsController).a(payload as SpecialEffectsController.Operation)
			else -> {
				val builder = owner as ErrorReporter.Builder
				val report = payload as ErrorReport
				builder.target.report(report)
			}
		}
	}
}
