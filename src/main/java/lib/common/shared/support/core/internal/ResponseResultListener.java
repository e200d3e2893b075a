/*
 * Response listener that forwards a location validation result to live data. The two constructors
 * fill owner and sink differently: the presenter constructor puts the live data in sink, while the
 * snapshot constructor puts the ViewSnapshot there, so success only sets a value for the first.
 */
package lib.common.shared.support.core.internal;

import com.google.firebase.firestore.core.ViewSnapshot;
import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.location.LocationValidator;

import java.util.List;
import androidx.lifecycle.MutableLiveData;

public final class ResponseResultListener implements ResponseListener {
    public final Object owner;
    public final Object sink;

    /**
     * owner is stored here but success never reads it.
     */
    public ResponseResultListener(HomeAddressPresenter homeAddressPresenter, MutableLiveData mutableLiveValue) {
        this.owner = homeAddressPresenter;
        this.sink = mutableLiveValue;
    }

    public ResponseResultListener(ViewSnapshot viewSnapshot, List list) {
        this.sink = viewSnapshot;
        this.owner = list;
    }

    @Override // com.torlevex.api.listener.ResponseListener
    public void success(Result result) {
        // When sink is live data, the result is forwarded to it whether it succeeded, failed or is null.
        if (result != null && result.isSuccessful()) {
            LocationValidator data = (LocationValidator) result.getData();
        }

        if (this.sink instanceof MutableLiveData) {
            ((MutableLiveData) this.sink).setValue(result);
        }
    }
}
