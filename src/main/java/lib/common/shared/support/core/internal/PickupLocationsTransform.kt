package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result

/**
 * Turns the answer of EventViewModel.fetchPickupLocations into the screen's events: the cities
 * with their stores, or the failure. kind names the request: 3 is the pickup list.
 */
class PickupLocationsTransform(val viewModel: EventViewModel, val kind: Int) : Observer<Result<List<PickupLocation>>> {
    override fun onChanged(value: Result<List<PickupLocation>>) {
        val data = value.data
        if (value.isSuccessful && data != null) {
            viewModel.pickupLocationsData.value = Event(data)
        } else {
            ErrorLogConsumer.postFailure(value.failureResponse ?: FailureResponse(), viewModel.failureEvent)
        }
    }
}
