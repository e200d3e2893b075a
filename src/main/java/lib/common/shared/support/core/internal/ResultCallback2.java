/*
 * Response listener that writes a successful result into a LiveData: the result's data as a String
 * for kind 0, or the whole result for any other kind.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import androidx.lifecycle.MutableLiveData;

public final class ResultCallback2 implements ResponseListener {
    public final int kind;
    public final MutableLiveData liveData;

    public ResultCallback2(int i, MutableLiveData liveData) {
        this.kind = i;
        this.liveData = liveData;
    }

    @Override
    public final void success(Result result) {
        switch (this.kind) {
            case 0:
                // The data must be a String or the cast throws ClassCastException; setValue must
                // also be called on the main thread.
                this.liveData.setValue((String) result.getData());
                return;
            default:
                this.liveData.setValue(result);
                return;
        }
    }
}
