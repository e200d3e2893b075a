/*
 * Forwards a successful Result into live data. Type 0 sets the Result as it is, and any other type
 * wraps it in an Event. Since the target is raw, the caller must pick the type that matches what
 * the target's observers expect, Result or Event of Result.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import androidx.lifecycle.MutableLiveData;

public final class ResponseForwarder implements ResponseListener {
    public final int type;
    public final MutableLiveData target;

    public ResponseForwarder(int type, MutableLiveData mutableLiveValue) {
        this.type = type;
        this.target = mutableLiveValue;
    }

    @Override
    public final void success(Result result) {
        switch (this.type) {
            case 0:
                this.target.setValue(result);
                return;
            default:
                this.target.setValue(new Event<>(result));
                return;
        }
    }
}
