/*
 * Routes one click to one of five close, back or call actions. kind selects the action, and target
 * is cast to the concrete class that action needs.
 */
package lib.common.shared.support.core.internal

import android.app.Dialog
import android.view.View
import com.sydevan.me.ui.webview.WebviewActivity
import com.app.ridertrackinglibrary.views.bottomsheets.RatingBottomSheet
import com.app.ridertrackinglibrary.views.fragments.RiderTrackingMapFragment

class ClickDispatcher5(val target : View.OnCreateContextMenuListener, val kind : Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        // Only 0 to 3 are matched explicitly. Every other kind, negatives included, treats target
        // as a WebviewActivity.
        when (kind) {
            0-> (target as Dialog).dismiss()
            1-> (target as CheckoutDialog).dismiss()
            2-> RatingBottomSheet.onCloseClick(target as RatingBottomSheet, v)
            3-> RiderTrackingMapFragment.onCallRiderClick(target as RiderTrackingMapFragment, v)
            else-> {
                (target as WebviewActivity).onBackPressed()
            }
        }
    }

}
