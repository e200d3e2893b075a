package lib.common.shared.support.core.internal;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.MenuConfigModel;

/** Posts the menu config of a successful request to the given live data; failures leave it empty. */
public final class MenuConfigResultListener implements ResponseListener<MenuConfigModel> {
    public final MutableLiveData<MenuConfigModel> liveData;

    public MenuConfigResultListener(MutableLiveData<MenuConfigModel> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void success(Result<MenuConfigModel> result) {
        liveData.postValue(result != null && result.isSuccessful() ? result.getData() : null);
    }
}
