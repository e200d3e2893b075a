package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.torlevex.api.model.base.Event

/**
 * A request of the menu's view model that the screen must act on. [kind] 0: [target] is the
 * checkout and the value says whether the user has to sign in before ordering; the host takes the
 * user to the sign-in.
 */
class RequestObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as Event<*>? ?: return
                if (!event.isAlreadyHandled && event.data == true) {
                    (target as CheckOutFragment).listener.openCheckoutLogin()
                }
            }
            else -> throw IllegalArgumentException("RequestObserver kind $kind")
        }
    }
}
