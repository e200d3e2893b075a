package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment
import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.Amount

/**
 * The info icon of the small-order fee row: shows how much the order comes to with the fee and
 * why it is charged. [kind] 0: [target] is the checkout, whose sub total is the order amount;
 * 1: [target] is the cart's bill row, with the sub total of the bill.
 */
class SmallOrderFeeClickListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val amount: Amount,
    @JvmField val anchor: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val orderAmount = (target as? CheckOutFragment)?.amountDue ?: (target as? CartBillingViewHolder)?.subTotal ?: 0f
        DialogUtils.showSmallOrderFeePopup(anchor, orderAmount, amount.amount)
    }
}
