package com.sydevan.me.ui.home.viewholders;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ExclusiveOfferResetRunnable implements Runnable {
    public final HomeExclusiveOfferAdapter adapter;

    public ExclusiveOfferResetRunnable(HomeExclusiveOfferAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Skipped while the adapter has no layout manager or recycler view attached.
        if ((adapter.layoutManager != null) && (adapter.rv != null)) {
            // scrollToPositionWithOffset also drops any pending saved state, so a restore cannot
            // override the jump to item 0.
            adapter.layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }
}
