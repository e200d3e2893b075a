package lib.common.shared.support.core.internal

import android.content.Context
import app.shared.core.common.support.util.DriverCallView
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel

/** Asks to confirm a call to the order's driver (CallRiderSheet); the callback hears the confirmation. */
object DriverCallDialog {

    @JvmStatic
    fun show(context: Context, status: RiderTrackingOrderStatusModel, callback: DriverCallView.Callback) {
        CallRiderSheet(context, status, object : CallRiderSheet.OnCallListener {
            override fun callDriver() = callback.onCallDriverClick()
        }).show()
    }
}
