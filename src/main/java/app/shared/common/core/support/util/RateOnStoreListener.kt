package app.shared.common.core.support.util

import androidx.fragment.app.FragmentActivity
import com.sydevan.me.riderTracking.ui.RiderTrackingFeedbackFragment
import com.sydevan.me.util.DialogUtils
import lib.common.shared.support.core.internal.ViewUtils

/**
 * The "rate us on the store" sheet shown on the rider tracking feedback screen after a good
 * rating: its store button (cancel) opens the store page, the other only closes it; both are
 * logged with the rating.
 */
class RateOnStoreListener(
    private val activity: FragmentActivity,
    private val fragment: RiderTrackingFeedbackFragment,
    private val rating: Int
) : DialogUtils.DialogActionListener {

    override fun onConfirm() {
        fragment.viewModel?.sendRatingEvent(rating, "Cancel", "TrackOrder")
    }

    override fun onCancel() {
        ViewUtils.openPlayStore(activity)
        fragment.viewModel?.sendRatingEvent(rating, "PlayStore", "TrackOrder")
    }
}
