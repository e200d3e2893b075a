/*
 * Re-enables the complete-cart holder's add view when run, and does nothing while tvAdd is null.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

public final class EnableAddButtonRunnable implements Runnable {
    public final CompleteCartViewHolder holder;

    public EnableAddButtonRunnable(CompleteCartViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        View tvAdd = holder.tvAdd;
        if (tvAdd != null) {
            tvAdd.setEnabled(true);
        }
    }
}
