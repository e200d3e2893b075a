/*
 * When the sheet is dismissed and no button has handled it, selects the loaded product
 * automatically. This happens only for stores with a known subtype other than car-hop, and only
 * while the location row is visible and mode is non-zero.
 */
package com.sydevan.me.util;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.ui.home.HomeFragment;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.address.Store;

public final class ProductAutoSelectOnDismissListener implements DialogInterface.OnDismissListener {
    public final Store store;
    public final AppCompatTextView locationView;
    public final DialogUtils.CouponListener callbacks;
    public final boolean[] flag;
    public final ProductDbDto[] products;
    public final int mode;

    public ProductAutoSelectOnDismissListener(int mode, AppCompatTextView locationView, HomeFragment.HomeFragmentCallback callbacks, Store store, ProductDbDto[] products, boolean[] flag) {
        this.flag = flag;
        this.store = store;
        this.locationView = locationView;
        this.mode = mode;
        this.callbacks = callbacks;
        this.products = products;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        // ConfirmOrderClickListener and SheetActionClickListener set flag[0] to true when they
        // share this array, so dismissals caused by those buttons skip this step.
        if (!this.flag[0]) {
            // Unlike the confirm button, a null subtype blocks selection here. Dine-in stores
            // still qualify because only CARHOP is excluded, in any letter case.
            if (this.store.getAddressSubType() != null && !this.store.getAddressSubType().equalsIgnoreCase("CARHOP") && this.locationView.getVisibility() == View.VISIBLE && this.mode != 0) {
                DialogUtils.CouponListener listener = this.callbacks;
                // products[0] is read at dismiss time and is passed on even if it is still null.
                ProductDbDto product = this.products[0];
                ((HomeFragment.HomeFragmentCallback) listener).selectProduct(product);
                return;
            }
        }

    }
}
