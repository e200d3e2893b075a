/*
 * Copies the chosen reason text from the spinner into the feedback form's label and then refreshes
 * the send button state, so the button follows the current selection.
 */
package lib.common.shared.support.core.internal

import android.view.View
import android.widget.AdapterView

import com.sydevan.me.riderTracking.ui.RiderTrackingFeedbackFragment

import java.util.ArrayList

class SpinnerSelectionListener(
    val items: ArrayList<String>,
    val fragment: RiderTrackingFeedbackFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // position indexes items directly, so items must be in the adapter's order.
        val selectedItemText = items[position]

        // binding must be non-null here; the !! throws otherwise.
        fragment.binding!!.feedbackForm.tvSelectReason.setText(selectedItemText)
        RiderTrackingFeedbackFragment.updateSendButtonState(fragment)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // no need to implement
    }
}
