package app.shared.common.core.support.util

import android.content.Context
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel
import lib.common.shared.support.core.internal.CallRiderSheet

/**
 * Starts a call to the driver of a tracked order: the confirmation sheet is shown first, and the
 * listener places the call only when it is confirmed there.
 */
object DriverCallHelper {

    fun startCall(context: Context, status: RiderTrackingOrderStatusModel, listener: CallRiderSheet.OnCallListener) {
        CallRiderSheet(context, status, listener).show()
    }
}
