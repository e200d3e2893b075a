package lib.common.shared.support.core.internal;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.MenuConfigModel;

/** The menu config of a store as a one-shot event; a failed call gives an event without config. */
public final class MenuConfigEventListener implements ResponseListener<MenuConfigModel> {
    public final MutableLiveData<Event<MenuConfigModel>> liveData;

    public MenuConfigEventListener(MutableLiveData<Event<MenuConfigModel>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void success(Result<MenuConfigModel> result) {
        liveData.postValue(new Event<>(result != null && result.isSuccessful() ? result.getData() : null));
    }
}
