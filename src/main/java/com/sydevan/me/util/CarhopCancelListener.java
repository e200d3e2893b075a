package com.sydevan.me.util;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.ui.home.HomeFragment;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.address.Store;

/**
 * Cancel listener for a sheet. Unless {@code cancelFlags[0]} is set, hands the first product to
 * the callback when the store has an address sub type other than "CARHOP", {@code orderType} is
 * non-zero and the cart label is visible.
 */
public final class CarhopCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Single-element array shared with the code that builds the sheet, so a flag set there after
     * construction is still seen here.
     */
    public final boolean[] cancelFlags;
    public final Store store;
    public final int orderType;
    public final AppCompatTextView cartLabel;
    public final DialogUtils.CouponListener itemCallback;
    public final ProductDbDto[] products;

    public CarhopCancelListener(
            int orderType, AppCompatTextView cartLabel, HomeFragment.ProductCallback itemCallback,
            Store store, ProductDbDto[] products, boolean[] cancelFlags
    ) {
        this.cancelFlags = cancelFlags;
        this.store = store;
        this.orderType = orderType;
        this.cartLabel = cartLabel;
        this.itemCallback = itemCallback;
        this.products = products;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The null check must come before equalsIgnoreCase, or a store with no sub type would
        // throw; a null sub type skips the callback.
        if (!cancelFlags[0]
                && store.getAddressSubType() != null
                && !store.getAddressSubType().equalsIgnoreCase("CARHOP")
                && orderType != 0 && cartLabel.getVisibility() == View.VISIBLE) {
            ((HomeFragment.ProductCallback) itemCallback).onProductSelected(products[0]);
        }
    }
}
