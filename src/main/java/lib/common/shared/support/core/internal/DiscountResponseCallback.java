/*
 * Network callback that passes each discount Result, unchanged, to the MutableLiveData given at
 * construction. setValue is the main-thread LiveData setter, so onResponse must be called on the
 * main thread.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.DiscountItemResponse;
import com.torlevex.api.listener.NetworkCallback;
import com.torlevex.api.model.base.Result;
import androidx.lifecycle.MutableLiveData;

public final class DiscountResponseCallback extends NetworkCallback<DiscountItemResponse> {
    public final MutableLiveData liveData;

    public DiscountResponseCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onResponse(Result<DiscountItemResponse> response) {
        liveData.setValue(response);
    }
}
