package lib.common.shared.support.core.internal;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;

/** Hands an API call's result, success or failure, to the screen through a live data. */
public final class LiveDataResponseListener<T> implements ResponseListener<T> {
    public final MutableLiveData<Result<T>> liveData;

    public LiveDataResponseListener(MutableLiveData<Result<T>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void success(Result<T> result) {
        liveData.postValue(result);
    }
}
