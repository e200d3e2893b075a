/*
 * Handles two kinds of clicks. Kind 0 closes a static-page popup, first asking the fragment's host
 * to go back if there is one. Any other kind starts order tracking from a home widget. It sends
 * analytics and then opens the track-order screen, only for an order with a status.
 */
package lib.common.shared.support.core.internal

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import com.sydevan.me.ui.home.AmrStaticPageFragment
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.HomeWidgetAdapter
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder

class MultiClickListener(val kind: Int, val target: Any?, val argument: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {

                val target = this.target as AmrStaticPageFragment
                val popup  = this.argument as PopupWindow

                // The host is optional; without one, the back request is skipped but the popup is
                // still dismissed.
                val host: AmrStaticPageFragment.AmrStaticPageHost? = target.host
                if (host != null) {
                    host.onBackRequested()
                }
                popup.dismiss()
            }else -> {

            val order = (this.target as TrackOrderViewHolder).order
            // argument must be a HomeWidgetAdapter that also implements TrackOrderClickListener;
            // otherwise either cast throws ClassCastException.
            val widgetAdapter = this.argument as TrackOrderViewHolder.TrackOrderClickListener as HomeWidgetAdapter
            // The adapter's listener must be the HomeFragment, whose navigation host opens the
            // tracking screen.
            val homeFragment = widgetAdapter.listener as HomeFragment
            homeFragment.javaClass
            // With a null order or null status, the click does nothing: no events and no
            // navigation.
            if (!(order == null || order.status == null)) {


                val bundle2 = Bundle()

                bundle2.putString(
                    "EventLabel",
                    "Home"
                )

                // Both analytics calls run before navigation, so they are sent even if opening the
                // screen fails.
                AnalyticsTracker3.sendEvent(
                    bundle2,
                    "trackOrderInOrderConfirmation"
                  ,   "Home"

                )

                AnalyticsTracker.trackRiderTracking(null, "Home","TrackOrder", "HomeScreen", "ClickedOnTrackOrder", null, order, null, null, order.status?.name, null)
                homeFragment.navigationHost.openTrackOrder(order, order.status?.name)
            }
        }
        }

    }



}
