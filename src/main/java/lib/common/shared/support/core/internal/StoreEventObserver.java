/*
 * Fills the pickup store list from a store event: each unhandled event replaces the adapter's
 * stores and redraws the list. The fragment is held untyped and cast by kind, so kind must match
 * the fragment passed in; any other kind does nothing.
 */
package lib.common.shared.support.core.internal;

import androidx.lifecycle.Observer;

import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;

import java.util.List;

/**
 * Shows the chosen store (EventViewModel.storesData) in a store screen's store card. kind names the
 * screen: 0 the store pickup screen.
 */
public final class StoreEventObserver implements Observer<Event<List<Store>>> {
    public final Object fragment;
    public final int kind;

    public StoreEventObserver(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Event<List<Store>> event) {
        // A null event is skipped, and so is one that has already been handled, so the list is not
        // redrawn for it again.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        List<Store> stores = event.getData();
        switch (kind) {
            case 0: {
                DeliveryPickupFragment deliveryPickupFragment = (DeliveryPickupFragment) fragment;
                showStores(deliveryPickupFragment.storeAdapter, stores);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The adapter's list is cleared before the new stores are added, so the result replaces the
     * old list instead of adding to it; a null list leaves the adapter empty.
     */
    static void showStores(PickupStoreAdapter adapter, List<Store> stores) {
        adapter.stores.clear();
        if (stores != null) {
            adapter.stores.addAll(stores);
        }
        adapter.notifyDataSetChanged();
    }
}
