package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.cartModel.CartValidationResModel

/**
 * Observer shared by several screens; [kind] says which one [target] is:
 * 1 checkout (the cart was validated again with a changed coupon: the checkout is rebuilt for it);
 * 3 menu (the menu's categories arrived: one tab each).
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
            3 -> {
                val fragment = target as com.sydevan.me.ui.home.menu.menu.MenuScreenFragment
                fragment.hideProgressDialog()
                val data = value as com.torlevex.api.model.menu.CategoryAndTagModel? ?: return
                fragment.categories = data.categoryModels.toMutableList()
                fragment.setupTabs(fragment.categories!!)
            }
            else -> throw IllegalArgumentException("MenuLoadObserver kind $kind")
        }
    }
}
