/*
 * A dialog callback that, on cancel, clears the cart, resets the order and opens the store from a
 * pickup deep link. The store's mode comes from deepLinkPickupData's type, matched ignoring case.
 * That mode sets the store's address type and subtype before openStoreForQr or a delayed carhop
 * task runs. Confirm does nothing.
 */
package com.sydevan.me.ui.home;

import android.os.Handler;

import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.model.address.Store;


public final class PickupConfirmListener implements DialogUtils.DialogActionListener {
    public final HomeFragment fragment;
    public final boolean keepSelection;
    public final Store store;

    public PickupConfirmListener(HomeFragment fragment, Store store, boolean keepSelection) {
        this.fragment = fragment;
        this.store = store;
        this.keepSelection = keepSelection;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
        HomeFragment this$0 = fragment;
        // The progress dialog shown here is hidden in the carhop branch and when dine-in is
        // disabled; the other branches do not hide it here.
        this$0.showProgressDialog();

        this$0.homeViewModel.clearCart();
        this$0.navigationHost.openBeatTheQueue();
        this$0.homeViewModel.resetOrder();
        this$0.homeViewModel.loadMenuConfig();
        // PICKUP is the default address type; dine-in and drive-thru overwrite it, so "driveThru"
        // ends with both values set to DRIVETHRU.
        store.setAddressType("PICKUP");
        // getType must be non-null. A type that matches none of the four branches opens no store
        // and leaves the progress dialog showing.
        if (this$0.deepLinkPickupData.getType().equalsIgnoreCase("fromStore")) {
            store.setAddressSubType("STORE");
            this$0.openStoreForQr(keepSelection, this$0.deepLinkPickupData, store, false);
        } else if (this$0.deepLinkPickupData.getType().equalsIgnoreCase("carhop")) {
            this$0.hideProgressDialog();
            store.setAddressSubType("CARHOP");
            // The carhop task is posted after 500 ms only when no bottom sheet is showing; with
            // one open, no carhop step follows.
            if (this$0.bottomSheetDialog == null || !this$0.bottomSheetDialog.isShowing())
                new Handler().postDelayed(new CarhopPickupRunnable(this$0, store, this$0.deepLinkPickupData, keepSelection), 500);
        } else if (this$0.deepLinkPickupData.getType().equalsIgnoreCase("DineIn"))
            if (this$0.homeViewModel.dataSource.isDineInEnabled()) {
                // Dine-in also needs isDineInEnabled; without it, the dialog is hidden and a
                // not-available message is shown.
                store.setAddressType("DINEIN");
                store.setAddressSubType("DINEIN");
                this$0.openStoreForQr(keepSelection, this$0.deepLinkPickupData, store, false);
            } else {
                this$0.hideProgressDialog();
                this$0.showMessage(this$0.getString(R.string.dine_in_not_available));
            }
        else if (this$0.deepLinkPickupData.getType().equalsIgnoreCase("driveThru")) {
            store.setAddressSubType("DRIVETHRU");
            store.setAddressType("DRIVETHRU");
            this$0.openStoreForQr(keepSelection, this$0.deepLinkPickupData, store, false);
        }
    }
}
