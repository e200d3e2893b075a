package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.Amount

/**
 * The info icon of the delivery fee row (shown when the dynamic delivery text is on): explains how
 * the fee is made up when the server sent its breakup, or shows the plain delivery fee text.
 * [target] is the screen that set it up and [kind] which one it is (0: checkout).
 */
class ShippingInfoClickListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val amount: Amount,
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
