package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.DiscountItemResponse;
import com.torlevex.api.listener.NetworkCallback;
import com.torlevex.api.model.base.Result;

public final class DiscountResponseCallback extends NetworkCallback<DiscountItemResponse> {
    public final MutableLiveValue liveData;

    public DiscountResponseCallback(MutableLiveValue liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onResponse(Result<DiscountItemResponse> response) {
        liveData.setValue(response);
    }
}
