package lib.common.shared.support.core.internal

import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment
import com.sydevan.me.util.DialogUtils

/**
 * The "rate us on the store" sheet shown on the track-order page after a good rating: its store
 * button (cancel) opens the store page, the other only closes it; both are logged with the rating.
 */
class RatingDialogCallback(private val fragment: TrackOrderStatusFragment, private val rating: Int) : DialogUtils.DialogActionListener {
    override fun onConfirm() {
        fragment.ratingViewModel?.sendRatingEvent(rating, "Cancel", "TrackOrder")
    }

    override fun onCancel() {
        fragment.activity?.let { ViewUtils.openPlayStore(it) }
        fragment.ratingViewModel?.sendRatingEvent(rating, "PlayStore", "TrackOrder")
    }
}
