package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils

/**
 * The info icon of an order's delivery fee row (dynamic delivery text on): how the fee is made up
 * when the order carries its breakup, else the plain delivery fee text. [target] is the order
 * screen.
 */
class DynamicDeliveryClickListener(
    @JvmField val target: Any?,
    @JvmField val amount: com.torlevex.api.model.checkoutapi.Amount,
    @JvmField val anchor: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val breakup = amount.deliveryBreakup
        val prefs = PrefManager.getInstance()
        if (!breakup.isNullOrEmpty()) {
            DialogUtils.showDpodBreakupPopup(anchor, prefs.getDpodBreakupText(), breakup, prefs.isArabic())
        } else {
            DialogUtils.showDpodPopup(anchor, prefs.getDpodText())
        }
    }
}
