/*
 * Network callback that publishes the rider tracking order status into a LiveData as an Event.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.NetworkCallbackWithoutBaseResponse;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel;
import androidx.lifecycle.MutableLiveData;

public final class RiderTrackingStatusCallback extends NetworkCallbackWithoutBaseResponse<RiderTrackingOrderStatusModel> {
    public final MutableLiveData<Event<RiderTrackingOrderStatusModel>> liveData;

    public RiderTrackingStatusCallback(MutableLiveData<Event<RiderTrackingOrderStatusModel>> mutableLiveValue) {
        this.liveData = mutableLiveValue;
    }

    @Override
    public final void onResponse(Result<RiderTrackingOrderStatusModel> result) {
        MutableLiveData<Event<RiderTrackingOrderStatusModel>> mutableLiveValue = this.liveData;
        RiderTrackingOrderStatusModel riderTrackingOrderStatusModel = null;
        // A null result and a result with null data both publish an Event that wraps null, so
        // observers receive a value for every response and must check its content. setValue must
        // run on the main thread, so responses need to arrive there.
        if (result != null) {
            riderTrackingOrderStatusModel = result.getData();
        }
        if (riderTrackingOrderStatusModel != null) {
            mutableLiveValue.setValue(new Event<>(riderTrackingOrderStatusModel));
        } else {
            mutableLiveValue.setValue(new Event<>(null));
        }
    }

}
