/*
 * Observes product selection events. It hides the no-internet view on every emission. For an
 * unhandled event that carries a product, it also detaches pendingLiveData from the view model's
 * productEvent.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.HomeViewModel;
import lib.common.shared.support.core.internal.MenuViewModel2;

public final class ProductSelectObserver implements Observer {
    public final HomeFragment fragment;

    public ProductSelectObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object dataEvent) {
        Event<ProductUiDto> event = (Event<ProductUiDto>) dataEvent;
        HomeFragment this$0 = fragment;
        // This runs before the null check, so even a null event hides the view; rlNoInternetError
        // must be non-null.
        this$0.rlNoInternetError.setVisibility(View.GONE);
        if (event != null && !event.isAlreadyHandled()) {
            ProductUiDto productUiDto = event.getData();
            if (productUiDto != null) {
                MenuViewModel2 menuViewModel = this$0.menuViewModel;
                productUiDto.getProductDbDto();
                productUiDto.getCustomization();
                menuViewModel.getClass();
                this$0.navigationHost.getClass();
                HomeViewModel viewModel = this$0.homeViewModel;
                // The source is removed only when productEvent exists, after which pendingLiveData
                // changes stop feeding it.
                if (viewModel.productEvent != null) {
                    viewModel.productEvent.removeSource(viewModel.pendingLiveData);
                }
            }
        }
    }
}
