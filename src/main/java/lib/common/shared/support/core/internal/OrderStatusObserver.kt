package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.sydevan.me.ui.orderstatus.OrderStatusFragment
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse

/**
 * Observer shared by the order screens; [kind] says which one [target] is:
 * 1 checkout (the placed order could not go on: the failure is shown), 7 order status page (the
 * order could not be read: its error state with a retry snackbar).
 */
class OrderStatusObserver @JvmOverloads constructor(private val target: Any, private val kind: Int = 0) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                val event = value as Event<*>? ?: return
                if (!event.isAlreadyHandled) {
                    val fragment = target as CheckOutFragment
                    fragment.hideProgressDialog()
                    fragment.showFailure(event.data as FailureResponse?)
                }
            }
            7 -> {
                val event = value as Event<*>? ?: return
                if (event.isAlreadyHandled) return
                val fragment = target as OrderStatusFragment
                fragment.hideProgressDialog()
                if (fragment.view == null) return
                fragment.setErrorVisibility(true)
                val failure = event.data as FailureResponse?
                fragment.snackbar = CheckoutUtils.showCustomSnackbar(
                    fragment.activity, fragment.clContainer,
                    failure?.message ?: fragment.getString(com.kfc.qatar.R.string.txt_something_went_wrong), fragment
                )
            }
            else -> throw IllegalArgumentException("OrderStatusObserver kind $kind")
        }
    }
}
