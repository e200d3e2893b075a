/*
 * Routes the result of a store registration. On success it tracks the finished localisation and
 * publishes the saved address as a one-time event. On failure it tracks the failed selection and
 * posts the failure to the view model's failure event.
 */
package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result

/**
 * Turns the answer of EventViewModel.registerStore2 into the screen's event. [previous] is the
 * selection saved before the change, reported with the finished localisation.
 */
class StoreRegistrationTransform(
    val viewModel: EventViewModel,
    val previous: SavedAddress?,
    val store: Store?,
    val orderType: String?
) : Observer<Result<Address>> {
    override fun onChanged(value: Result<Address>) {
        if (value.isSuccessful) {
            viewModel.trackLocalisationFinish(previous, store, orderType, "Location")
            viewModel.storeRegistrationData.value = Event(value.data)
        } else {
            // A failed result that has no failure body still gets an empty FailureResponse, so
            // both the tracking call and the error post always run.
            val failure = value.failureResponse ?: FailureResponse()
            viewModel.trackStoreSelectionFailure(store, orderType, failure, "Location")
            ErrorLogConsumer.postFailure(failure, viewModel.failureEvent)
        }
    }
}
