/*
 * Keeps the tabs of CustomizeItemsFragmentMenu in step with the list scroll. Unless the user has
 * just picked a tab, the index of the first visible row selects the tab with the same index, and
 * reaching the bottom selects the last tab. The user-selected flag is cleared once scrolling
 * stops.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuScrollListener extends RecyclerView.OnScrollListener {
    public final CustomizeItemsFragmentMenu fragment;
    public MenuScrollListener(CustomizeItemsFragmentMenu fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if(newState == RecyclerView.SCROLL_STATE_IDLE && this.fragment.getUserSelectedTab())
            this.fragment.setUserSelectedTab(false);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (!this.fragment.getUserSelectedTab()) {
            // canScrollVertically(1) is false at the bottom, where the last rows may never become
            // the first visible one.
            if (!recyclerView.canScrollVertically(1)) {
                CustomizeItemsFragmentMenu.selectTab(this.fragment, this.fragment.tabLayout.getTabCount() - 1);
                return;
            }
            CustomizeItemsFragmentMenu.selectTab(this.fragment, this.fragment.getLayoutManager().findFirstVisibleItemPosition());
        }
    }
}
