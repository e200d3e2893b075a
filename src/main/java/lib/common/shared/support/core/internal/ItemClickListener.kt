package lib.common.shared.support.core.internal

import android.view.View
import com.torlevex.api.model.config.AddressSubType

/**
 * Click listener of list rows whose action is picked by [type]; [target] and [payload] are the
 * captured objects. Type 1: an order mode of AddressTypeAdapter was tapped, and the adapter's
 * listener is told which one (no detail text yet).
 */
class ItemClickListener(val type: Int, val target: Any, val payload: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            1 -> (target as AddressTypeAdapter).listener.onOrderModeSelected(payload as AddressSubType, null)
        }
    }
}
