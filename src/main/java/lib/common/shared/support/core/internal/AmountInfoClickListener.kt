package lib.common.shared.support.core.internal

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sydevan.me.util.DialogUtils

/**
 * The info icon of a bill row: shows the row's explanation (its amountInfoPopUpDetail) next to
 * the icon. The amount is a cart/checkout or an order bill row; the screen that set it up is
 * [target] and [kind] says which one it is (0 for all callers so far).
 */
class AmountInfoClickListener @JvmOverloads constructor(
    @JvmField val target: Any?,
    @JvmField val amount: Any?,
    @JvmField val anchor: View,
    @JvmField val kind: Int = 0
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val info = when (amount) {
            is com.torlevex.api.model.Amount -> amount.amountInfoPopUpDetail
            is com.torlevex.api.model.checkoutapi.Amount -> amount.amountInfoPopUpDetail
            else -> null
        } ?: return
        (anchor as? AppCompatImageView)?.let { DialogUtils.showAmountInfoPopup(it, info) }
    }
}
