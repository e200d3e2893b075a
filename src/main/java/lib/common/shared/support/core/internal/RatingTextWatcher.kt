/*
 * After each edit of the feedback description, clears the error state of the
 * RiderTrackingFeedbackFragment field and has the fragment recompute its send button state.
 */
package lib.common.shared.support.core.internal

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.sydevan.me.riderTracking.ui.RiderTrackingFeedbackFragment
import com.kfc.qatar.R
import androidx.core.content.ContextCompat

class RatingTextWatcher(val fragment: RiderTrackingFeedbackFragment) : TextWatcher{

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        // binding and context are force-unwrapped, so this throws if the text changes after the
        // fragment's view is gone or the fragment is detached.
        fragment.binding!!.feedbackForm.tvDescriptionError.visibility = View.GONE
        fragment.binding!!.feedbackForm.etDescription.background = ContextCompat.getDrawable(fragment.context!!, R.drawable.rating_desc_bg)

        RiderTrackingFeedbackFragment.updateSendButtonState(fragment)
    }

}
