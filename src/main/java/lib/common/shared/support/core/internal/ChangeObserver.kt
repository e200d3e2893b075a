package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.base.Event

/**
 * Observer shared by several screens; [kind] says which one [target] is and what the value holds:
 * 3 checkout (a newly chosen address).
 */
class ChangeObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            3 -> {
                val event = value as Event<*>? ?: return
                if (!event.isAlreadyHandled) {
                    (target as CheckOutFragment).populateSavedAddress(event.data as SavedAddress?)
                }
            }
            else -> throw IllegalArgumentException("ChangeObserver kind $kind")
        }
    }
}
