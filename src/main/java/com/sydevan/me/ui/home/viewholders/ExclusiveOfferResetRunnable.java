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
            LinearLayoutManager layoutManager = adapter.layoutManager;
            // Clearing the manager state and any pending saved state keeps a restore from
            // overriding the jump to item 0.
            layoutManager.x = 0;
            layoutManager.y = 0;
            LinearLayoutManager.SavedState savedState = layoutManager.z;
            if (savedState != null) {
                savedState.a = -1;
            }
            layoutManager.A0();
            adapter.rv.e0(0);
        }
    }
}
