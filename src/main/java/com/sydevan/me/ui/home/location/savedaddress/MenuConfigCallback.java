/*
 * Passes the ResponseListener answer into result unchanged, so the observer sees failures as well
 * as successes.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.PriceConfigModel;

import lib.common.shared.support.core.internal.AddressViewModel;

/** The price config of the store of a picked address, handed on to the list's observer. */
public final class MenuConfigCallback implements ResponseListener<PriceConfigModel> {
    public final AddressViewModel viewModel;
    public final MutableLiveData<Result<PriceConfigModel>> result;

    public MenuConfigCallback(AddressViewModel viewModel, MutableLiveData<Result<PriceConfigModel>> result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void success(Result<PriceConfigModel> response) {
        // LiveData.setValue must run on the main thread, so success has to be called there.
        result.setValue(response);
    }
}
