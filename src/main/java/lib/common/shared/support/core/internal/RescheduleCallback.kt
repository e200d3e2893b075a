/*
 * Turns the slot picked in the reschedule sheet into epoch milliseconds and asks the order service
 * to move the order to that time. RescheduleResultObserver handles the answer.
 */
package lib.common.shared.support.core.internal

import androidx.lifecycle.MutableLiveData
import com.sydevan.me.ui.orderstatus.OrderStatusFragment
import com.sydevan.me.ui.rescheduleorder.RescheduleOrderBottomSheet
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.order.RescheduleOrderResponse
import com.torlevex.api.repo.OrderAdpRepo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Sends the slot picked in the reschedule sheet for the order shown on the status page. */
class RescheduleCallback(private val fragment: OrderStatusFragment) : RescheduleOrderBottomSheet.Callback {
    override fun onRescheduleSelected(slot: String) {
        val order = fragment.order ?: return
        // The slot must match yyyy-MM-dd HH:mm and is read in the device's default time zone. An
        // unparsable slot, or a status page with no order loaded, ends the call with no progress
        // dialog shown.
        val advanceTime = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(slot)?.time ?: return
        } catch (e: ParseException) {
            return
        }
        fragment.showProgressDialog()
        val result = MutableLiveData<Event<Result<RescheduleOrderResponse>>>()
        OrderAdpRepo(ConfigSyncManager.getInstance().adpDataManager)
            .callAdvanceOrderRescheduleApi(order.id, advanceTime.toString(), result)
        // Because the observer is tied to the view lifecycle, a result that arrives after the view
        // is destroyed is not delivered.
        result.observe(fragment.viewLifecycleOwner, RescheduleResultObserver(fragment, slot))
    }
}
