/*
 * Each listener is made for one row, holding that row's holder and order. When the button becomes
 * checked, it reads the holder's current adapter position and passes it, with the order's id, to
 * the holder's listener.
 */
package lib.common.shared.support.core.internal;

import android.widget.CompoundButton;

import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.torlevex.api.model.order.OrderHistoryList;

/** Checking an order's radio button in the order picker selects that order. */
public final class OrderRadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderSelectionItemViewHolder holder;
    public final OrderHistoryList order;

    public OrderRadioCheckListener(OrderSelectionItemViewHolder holder, OrderHistoryList order) {
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A value of -1 means the row has no adapter position, so the selection is dropped.
        // Unchecking is ignored as well.
        int position = holder.getAdapterPosition();
        if (isChecked && position != -1 && holder.listener != null) {
            holder.listener.onOrderSelected(position, order.getId());
        }
    }
}
