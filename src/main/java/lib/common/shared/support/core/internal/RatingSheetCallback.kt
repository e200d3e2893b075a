package lib.common.shared.support.core.internal

import com.sydevan.me.ui.orderstatus.OrderStatusFragment
import com.sydevan.me.util.DialogUtils

/**
 * The "rate us on the store" sheet shown on the order status page after a good rating: its store
 * button (cancel) opens the store page, the other only closes it; both are logged with the rating.
 */
class RatingSheetCallback(private val fragment: OrderStatusFragment, private val rating: Int) : DialogUtils.DialogActionListener {
    override fun onConfirm() {
        fragment.feedbackViewModel?.sendRatingEvent(rating, "Cancel", "ThankYou")
    }

    override fun onCancel() {
        fragment.activity?.let { ViewUtils.openPlayStore(it) }
        fragment.feedbackViewModel?.sendRatingEvent(rating, "PlayStore", "ThankYou")
    }
}
