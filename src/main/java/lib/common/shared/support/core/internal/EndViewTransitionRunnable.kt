/*
 * When run, ends the view's pending transition in its container, then passes the owner to a
 * further call.
 */
package lib.common.shared.support.core.internal

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DefaultSpecialEffectsController

class EndViewTransitionRunnable(
    val container: ViewGroup,
    val view: View,
    val owner: DefaultSpecialEffectsController.a
) : Runnable {
    override fun run() {
        container.endViewTransition(view)
        owner.c.a_4.c(owner)
    }
}
