/*
 * Handles the price-configuration response for one cart category. When it succeeded and carries
 * data, the menu-price and category-detail requests run on the io scheduler, ResultZipper zips
 * their results, and PriceMenuObserver receives them along with the cart view model and live data.
 * A null, failed or empty result does nothing.
 */
package lib.common.shared.support.core.internal;

import io.reactivex.schedulers.Schedulers;
import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.repo.DPODAdpRepo;
import com.torlevex.api.repo.MenuADPRepo;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Observable;

public final class DpodPriceListener implements ResponseListener {
    public final int categoryId;
    public final MutableLiveData listener;
    public final CartViewModel viewModel;

    public DpodPriceListener(CartViewModel cartViewModel, MutableLiveData mutableLiveValue, int categoryId) {
        this.viewModel = cartViewModel;
        this.listener = mutableLiveValue;
        this.categoryId = categoryId;
    }

    @Override // com.torlevex.api.listener.ResponseListener
    public final void success(Result result) {
        CartViewModel cartViewModel = this.viewModel;
        // getClass() throws NullPointerException here if the view model is null, before any
        // request starts.
        cartViewModel.getClass();
        if (result != null && result.isSuccessful() && result.getData() != null) {
            AppDataSource appDataSource = cartViewModel.appDataSource;
            Observable menuPrices = new DPODAdpRepo(appDataSource.context.client).hitMenuPriceApi(((PriceConfigModel) result.getData()).getPriceConfig(), this.categoryId).subscribeOn(Schedulers.io());
            Observable categoryDetail = new MenuADPRepo(appDataSource.context.client).getCategoryDetail("KFC", appDataSource.getLanguage(), appDataSource.getMenuConfigId(), this.categoryId).subscribeOn(Schedulers.io());
            Observable.zip(menuPrices, categoryDetail, new ResultZipper()).subscribe(new PriceMenuObserver(cartViewModel, this.listener));
            // The configuration is saved right after subscribing, not after the responses arrive.
            appDataSource.savePriceConfig((PriceConfigModel) result.getData());
        }
    }
}
