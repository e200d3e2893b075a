package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.cartModel.CartValidationResModel

/**
 * Observer shared by several screens; [kind] says which one [target] is:
 * 1 checkout (the cart was validated again with a changed coupon: the checkout is rebuilt for it).
 */
class MenuLoadObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                val event = value as Event<*>? ?: return
                if (event.isAlreadyHandled) return
                val fragment = target as CheckOutFragment
                fragment.cartValidation = event.data as CartValidationResModel?
                fragment.hasCouponChanged = true
                fragment.isFirstLoad = true
                fragment.updateCheckoutState()
            }
            else -> throw IllegalArgumentException("MenuLoadObserver kind $kind")
        }
    }
}
