package app.shared.common.core.support.util

import android.view.View
import com.sydevan.me.riderTracking.ui.RiderTrackingFeedbackFragment
import lib.common.shared.support.core.internal.ViewUtils

/**
 * Posted once the feedback content has been opened: puts the cursor in the description box and
 * opens the keyboard, but only when the content is still shown by the time it runs. source tells
 * which opening posted it (1: the feedback header).
 */
class ExpandFeedbackRunnable(
    val source: Int,
    val feedbackForm: RiderTrackingFeedbackBinding.FeedbackFormBinding,
    val fragment: RiderTrackingFeedbackFragment
) : Runnable {

    override fun run() {
        if (feedbackForm.feedbackContent.visibility == View.VISIBLE) {
            feedbackForm.etDescription.requestFocus()
            feedbackForm.etDescription.isCursorVisible = true
            fragment.activity?.let { ViewUtils.showKeyboard(it) }
        }
    }
}
