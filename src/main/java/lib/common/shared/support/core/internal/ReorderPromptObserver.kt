package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.torlevex.api.model.base.Event

/**
 * The checkout's answer to a reorder prompt: true (go on with the reordered cart) rebuilds the
 * checkout for it; anything else leaves the screen as it is.
 */
class ReorderPromptObserver(private val fragment: CheckOutFragment) : Observer<Event<Boolean>?> {
    override fun onChanged(value: Event<Boolean>?) {
        if (value == null || value.isAlreadyHandled) return
        if (value.data == true) {
            fragment.isFirstLoad = true
            fragment.updateCheckoutState()
        }
    }
}
