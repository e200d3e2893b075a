package lib.common.shared.support.core.internal

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kfc.qatar.R
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel

/**
 * Bottom sheet asking to confirm a call to the driver (rider_tracking_call_confirmation). The
 * layout carries no ids, only its binding tags: binding_1 closes the sheet, binding_2 shows the
 * driver's name, binding_4 confirms the call and binding_5 cancels. Only the confirm button
 * reaches the listener; the sheet closes in every case.
 */
class CallRiderSheet(
    context: Context,
    status: RiderTrackingOrderStatusModel,
    private val listener: OnCallListener
) : BottomSheetDialog(context) {

    interface OnCallListener {
        fun callDriver()
    }

    init {
        setContentView(R.layout.rider_tracking_call_confirmation)
        val root = window?.decorView
        root?.findViewWithTag<TextView>("binding_2")?.text = status.driverName
        root?.findViewWithTag<View>("binding_1")?.setOnClickListener { dismiss() }
        root?.findViewWithTag<View>("binding_5")?.setOnClickListener { dismiss() }
        root?.findViewWithTag<View>("binding_4")?.setOnClickListener {
            dismiss()
            listener.callDriver()
        }
    }
}
