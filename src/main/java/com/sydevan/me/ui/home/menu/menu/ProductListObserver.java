/*
 * Reacts to product-list events from LiveData and skips null or already handled ones. It stores
 * the list in the fragment and submits the fragment's current items, together with its product
 * map, to the adapter's filter. When a product is to be highlighted it scrolls to it, and when
 * clearOnLoad is set it hides the loading shimmer.
 */
package com.sydevan.me.ui.home.menu.menu;

import com.torlevex.api.model.base.Event;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;

public final class ProductListObserver implements Observer {
    public final boolean clearOnLoad;
    public final MenuListFragment fragment;

    public ProductListObserver(MenuListFragment menuListFragment, boolean clearOnLoad) {
        this.fragment = menuListFragment;
        this.clearOnLoad = clearOnLoad;
    }

    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        if (event != null && !event.isAlreadyHandled()) {
            List list = (List) event.getData();
            MenuListFragment menuListFragment = this.fragment;
            menuListFragment.setCurrentItems(list);
            MenuAdapter menuAdapter = menuListFragment.adapter;
            // The fragment's currentItems, not the raw event list, is what gets submitted and then
            // scanned for the scroll.
            ArrayList arrayList = menuListFragment.currentItems;
            menuAdapter.filterAndSubmit(arrayList, menuListFragment.productMap);
            // A scroll happens when the highlight flag is set, or when both a pending product id
            // and a category id are non-negative. Example: product 12 in category 3 scrolls, but
            // product 12 with category -1 does not.
            if (menuListFragment.highlightProduct || (menuListFragment.pendingProductId >= 0 && menuListFragment.categoryId >= 0)) {
                menuListFragment.scrollToHighlightedProduct(arrayList);
            }
            if (this.clearOnLoad) {
                menuListFragment.hideShimmer();
                menuListFragment.setShimmerVisible(false);
            }
        }
    }
}
