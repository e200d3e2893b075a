/*
 * Feeds a user call's result into the given LiveData; a null result is posted as null as well.
 */
package lib.common.shared.support.core.internal;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.UserModel;

/** The user a call answered with; a failed call gives null. */
public final class UserResultListener implements ResponseListener<UserModel> {
    public final MutableLiveData<UserModel> liveData;

    public UserResultListener(MutableLiveData<UserModel> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void success(Result<UserModel> result) {
        // postValue lets success run off the main thread, and observers still get the value on the
        // main thread.
        liveData.postValue(result != null && result.isSuccessful() ? result.getData() : null);
    }
}
