/*
 * Makes a tap anywhere on an order row act as a tap on that row's radio button, so the radio
 * button's own click handling decides the selection.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;

// Forwards a click on the order row to its selection radio button.
public final class OrderItemClickListener implements View.OnClickListener {
    public final OrderSelectionItemViewHolder holder;

    public OrderItemClickListener(OrderSelectionItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = OrderSelectionItemViewHolder.defaultValue;
        OrderSelectionItemViewHolder viewHolder = this.holder;
        // -1 is RecyclerView's NO_POSITION, which a holder has while it is being removed or is not
        // yet laid out, so such a tap is dropped.
        if(viewHolder.getAdapterPosition() != -1){
            viewHolder.rbSelection.performClick();
        }
    }
}
