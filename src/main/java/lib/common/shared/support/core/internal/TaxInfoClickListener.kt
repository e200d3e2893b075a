package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.Amount

/**
 * The info icon of an order's tax row: lists the taxes it is made of next to the row's label.
 * [labels] maps the amount types to their display names; [target] is the order screen.
 */
class TaxInfoClickListener(
    @JvmField val target: Any?,
    @JvmField val amount: com.torlevex.api.model.checkoutapi.Amount,
    @JvmField val anchor: View,
    @JvmField val labels: HashMap<String, String>?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val taxes = amount.subTaxList?.map { tax ->
            Amount().apply {
                type = tax.type
                this.amount = tax.amount
            }
        } ?: return
        val label = labels?.get(amount.type) ?: amount.type ?: ""
        DialogUtils.showTaxesPopup(anchor, taxes, labels, label, false, "ThankYou")
    }
}
