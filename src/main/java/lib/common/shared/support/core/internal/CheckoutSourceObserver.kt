package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData

/**
 * Passes the answer of a NoonPay retry on to the checkout as an event. A failed answer passes an
 * event without data, which makes the checkout wait and ask again.
 */
class CheckoutSourceObserver(private val viewModel: CheckoutViewModel) : Observer<Result<NoonpayRetryData>> {
    override fun onChanged(value: Result<NoonpayRetryData>) {
        viewModel.noonpayRetryEvent?.value = Event(if (value.isSuccessful) value.data else null)
    }
}
