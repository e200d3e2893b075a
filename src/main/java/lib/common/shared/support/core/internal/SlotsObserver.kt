package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse

/**
 * The future-order slots request of the checkout. [kind] 1: the slots go to the view model's
 * slotsMediator as an event, a failure to slotFailure.
 */
class SlotsObserver(private val viewModel: CheckoutViewModel, private val kind: Int) : Observer<Result<List<SlotResponse>>> {
    override fun onChanged(value: Result<List<SlotResponse>>) {
        if (value.isSuccessful) {
            viewModel.slotsMediator.value = Event(value.data)
        } else {
            viewModel.slotFailure.value = Event(value.failureResponse)
        }
    }
}
