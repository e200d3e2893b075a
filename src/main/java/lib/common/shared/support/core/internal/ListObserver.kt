package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.torlevex.api.model.checkoutapi.MethodsData

/**
 * Observer of a list shared by several screens; [kind] says which one [target] is:
 * 1 checkout (the payment methods offered for the order).
 */
class ListObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val methods = value as List<MethodsData>? ?: return
                val fragment = target as CheckOutFragment
                fragment.methodsList = methods
                fragment.updatePayButton()
            }
            else -> throw IllegalArgumentException("ListObserver kind $kind")
        }
    }
}
