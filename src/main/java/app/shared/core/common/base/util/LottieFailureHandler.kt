package app.shared.core.common.base.util

import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener
import com.sydevan.me.riderTracking.ui.RiderTrackingBaseDetailFragment

/**
 * When a rider tracking header animation cannot be loaded, shows the static placeholder instead,
 * as long as the fragment still has its view.
 */
class LottieFailureHandler(
    private val fragment: RiderTrackingBaseDetailFragment,
    private val lottieHeader: LottieAnimationView,
    private val ivHeader: AppCompatImageView
) : LottieListener<Throwable> {

    override fun onResult(result: Throwable?) {
        if (fragment.view == null) return
        RiderTrackingBaseDetailFragment.showPlaceholderHeader(lottieHeader, ivHeader)
    }
}
