package lib.common.shared.support.core.internal

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment

/**
 * Takes the touches on the checkout's "order now" label while ordering now is switched off: the
 * radio stays unselected and the note telling why ordering now is not available is shown.
 */
class BackPressHandler(private val fragment: CheckOutFragment) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && fragment.view != null) {
            fragment.tvNowDeactiveLabel.visibility = View.VISIBLE
        }
        return true
    }
}
