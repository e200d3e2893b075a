/*
 * Runs after layout to cap the order-id text view at 70% of the width of its ConstraintLayout
 * parent.
 */
package com.sydevan.me.ui.home.viewholders;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ReOrderOrderIdWidthRunnable implements Runnable {
    public final ReOrderViewHolder holder;

    public ReOrderOrderIdWidthRunnable(ReOrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.tvOrderId != null && (holder.tvOrderId.getParent() != null)) {
            if (holder.tvOrderId.getParent() instanceof ConstraintLayout && ((ConstraintLayout) holder.tvOrderId.getParent()).getWidth() != 0) {
                // For example, a 400px-wide parent gives a 280px maximum width. A zero width means
                // the parent is not laid out yet, so nothing changes.
                holder.tvOrderId.setMaxWidth((int) (((ConstraintLayout) holder.tvOrderId.getParent()).getWidth() * 0.7));
            }
        }
    }
}
