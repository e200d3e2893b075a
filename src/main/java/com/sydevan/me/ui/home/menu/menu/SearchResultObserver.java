/*
 * Handles search results for MenuListFragment. A missing, handled or empty event shows the error
 * state. Otherwise it wires the explore and retry buttons, hides the no-internet view and stores
 * the products both as the current items and in the full list. It then either shows the products
 * or, when there are none, shows the error state.
 */
package com.sydevan.me.ui.home.menu.menu;

import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.search.SearchResponse;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.DialogActionClickListener;

public final class SearchResultObserver implements Observer {
    public final MenuListFragment fragment;

    public SearchResultObserver(MenuListFragment menuListFragment) {
        this.fragment = menuListFragment;
    }

    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        MenuListFragment menuListFragment = this.fragment;
        // Each of these cases turns the shimmer off and shows the error state without touching the
        // stored lists.
        if (event == null || event.isAlreadyHandled() || event.peekContent() == null) {
            menuListFragment.setShimmerVisible(false);
            menuListFragment.showErrorState(true);
            return;
        }
        menuListFragment.tvExplore.setOnClickListener(new DialogActionClickListener(menuListFragment, 1));
        menuListFragment.btnRetry.setOnClickListener(menuListFragment);
        menuListFragment.showNoInternet(false);
        menuListFragment.setCurrentItems(((SearchResponse) event.getData()).getmProductUiDtos());
        // The same response is read a second time through peekContent to fill allItems.
        List<ProductUiDto> list = ((SearchResponse) event.peekContent()).getmProductUiDtos();
        ArrayList arrayList = menuListFragment.allItems;
        // The list is cleared and refilled in place, so code that holds this ArrayList sees the
        // new results. A null product list leaves it empty.
        arrayList.clear();
        if (list != null) {
            arrayList.addAll(list);
        }
        ArrayList arrayList2 = menuListFragment.currentItems;
        // A null or empty current list hides the shimmer and shows the error state instead of an
        // empty product view.
        if (arrayList2 == null || arrayList2.size() <= 0) {
            menuListFragment.hideShimmer();
            menuListFragment.setShimmerVisible(false);
            menuListFragment.showErrorState(true);
            return;
        }
        menuListFragment.showErrorState(false);
        // The product tables already held by the fragment are reused, and only the search results
        // change.
        menuListFragment.showProducts(menuListFragment.productTables, true);
    }
}
