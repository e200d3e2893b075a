/*
 * Passes the marketing consent from a server response to observers through a live data.
 */
package lib.common.shared.support.core.internal;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.marketing_consent.Marketing;
import com.torlevex.api.model.marketing_consent.MarketingConsentResponse;

/** Posts the marketing consent the server saved; a failed call posts nothing. */
public final class MarketingConsentForwarder implements ResponseListener<MarketingConsentResponse> {
    public final MutableLiveData<Marketing> marketing;

    public MarketingConsentForwarder(MutableLiveData<Marketing> marketing) {
        this.marketing = marketing;
    }

    @Override
    public void success(Result<MarketingConsentResponse> result) {
        // Only a non-null, successful result with data is posted. postValue hands the value to the
        // main thread, so this callback may run on any thread.
        if (result != null && result.isSuccessful() && result.getData() != null) {
            marketing.postValue(result.getData().getMarketing());
        }
    }
}
