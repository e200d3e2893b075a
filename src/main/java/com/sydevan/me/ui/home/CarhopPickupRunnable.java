package com.sydevan.me.ui.home;

import com.torlevex.api.model.address.Store;
import com.torlevex.qr.model.DeepLinkPickupData;

/**
 * A carhop store from a deep link: the store becomes the selection and the carhop screen opens
 * for the parking spot. Skipped once the screen has left.
 */
public final class CarhopPickupRunnable implements Runnable {
    public final HomeFragment fragment;
    public final Store store;
    public final DeepLinkPickupData pickupData;
    public final boolean keepSelection;

    public CarhopPickupRunnable(HomeFragment fragment, Store store, DeepLinkPickupData pickupData, boolean keepSelection) {
        this.fragment = fragment;
        this.store = store;
        this.pickupData = pickupData;
        this.keepSelection = keepSelection;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.getView() == null || fragment.navigationHost == null) {
            return;
        }
        fragment.openStoreForQr(keepSelection, pickupData, store, false);
        fragment.navigationHost.openPickupCarhop(false);
    }
}
