/*
 * A scroll listener that waits until a menu tab's list stops moving, reads the visible positions
 * from the fragment's layout manager and passes those rows, with the tab's category name, to the
 * view model for tracking.
 */
package com.sydevan.me.ui.home.menu.menu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.db.entity.menu.ProductUiDto;

import java.util.ArrayList;

/**
 * Reports the products a menu tab shows once its list comes to rest, so the list's impressions
 * are tracked for what was actually seen.
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Read at every stop, so the fragment's current adapter, layout manager and view model are
     * used.
     */
    public final MenuListFragmentCopy fragment;

    public ListScrollListener(MenuListFragmentCopy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Moving states are skipped, and nothing is reported while the fragment has no view model.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || fragment.menuViewModel == null) {
            return;
        }
        // NO_POSITION comes back when no row is laid out, for example on an empty list.
        int first = fragment.layoutManager.findFirstVisibleItemPosition();
        int last = fragment.layoutManager.findLastVisibleItemPosition();
        ArrayList<ProductUiDto> shown = new ArrayList<>();
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
            // Capped by the list size, so with rows 3 to 7 on screen but only 6 items, rows 3, 4
            // and 5 are sent.
            for (int i = first; i <= last && i < fragment.menuAdapter.getCurrentList().size(); i++) {
                shown.add(fragment.menuAdapter.getCurrentList().get(i));
            }
        }
        // Sent even when nothing is visible, as an empty list.
        fragment.menuViewModel.trackViewItemList(fragment.categoryName, shown);
    }
}
