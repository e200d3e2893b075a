package lib.common.shared.support.core.internal

import androidx.lifecycle.MutableLiveData
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.orderpreptime.OrderPrepTime

/** Hands the store's preparation time to the checkout as a one-time event; a failed request hands none. */
class OrderPrepTimeCallback(private val liveData: MutableLiveData<Any?>) : ResponseListener<OrderPrepTime> {
    override fun success(result: Result<OrderPrepTime>?) {
        liveData.postValue(Event(if (result != null && result.isSuccessful) result.data else null))
    }
}
