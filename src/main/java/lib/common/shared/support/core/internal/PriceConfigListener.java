/*
 * Handles the reply to a price-configuration request for MenuViewModel2. A successful reply is
 * saved and then used to fetch product prices. A failed one is posted to failureEvent wrapped in
 * an Event.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.PriceConfigModel;
import androidx.lifecycle.MutableLiveData;

public final class PriceConfigListener implements ResponseListener {
    public final MutableLiveData configHolder;
    public final int requestCode;
    public final int requestType;
    public final MenuViewModel2 viewModel;

    public PriceConfigListener(MenuViewModel2 menuViewModel2, MutableLiveData mutableLiveValue, int i, int i2) {
        this.viewModel = menuViewModel2;
        this.configHolder = mutableLiveValue;
        this.requestType = i;
        this.requestCode = i2;
    }

    @Override
    public final void success(Result result) {
        MenuViewModel2 menuViewModel2 = this.viewModel;
        menuViewModel2.getClass();
        // Success also needs a non-null data payload. The config is saved before prices are
        // fetched, and the holder, type and code pass through unchanged.
        if (result != null && result.isSuccessful() && result.getData() != null) {
            PriceConfigModel priceConfigModel = (PriceConfigModel) result.getData();
            menuViewModel2.controller.savePriceConfig(priceConfigModel);
            PriceConfigModel latestConfig = (PriceConfigModel) result.getData();
            menuViewModel2.fetchProductPrices(this.configHolder, latestConfig, this.requestType, this.requestCode);
        } else if (result != null && result.getFailureResponse() != null) {
            menuViewModel2.failureEvent.setValue(new Event<>(result.getFailureResponse()));
        }
    }
}
