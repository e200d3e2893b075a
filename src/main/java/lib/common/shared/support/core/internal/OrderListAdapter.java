package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * The order history list: one row per order and, while the next page loads, a progress row at the
 * end. Row taps go to the history screen (callback).
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OrderListItemViewHolder.OnOrderItemActionListener {

    /** The screen that owns the list. */
    public interface Listener {
        /** Asks for the page that could not be loaded again. */
        void retry();
    }

    private static final int TYPE_ORDER = 0;
    private static final int TYPE_LOADING = 1;

    public final ArrayList<OrderHistoryList> orders = new ArrayList<>();
    /** The history screen (OrderHistoryFragment). */
    public final Object callback;
    public boolean showLoadingFooter;

    public OrderListAdapter(Object callback) {
        this.callback = callback;
    }

    public void addAll(List<OrderHistoryList> list) {
        if (list == null || list.isEmpty()) return;
        int start = orders.size();
        orders.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addLoadingFooter() {
        if (showLoadingFooter) return;
        showLoadingFooter = true;
        notifyItemInserted(orders.size());
    }

    public void removeLoadingFooter() {
        if (!showLoadingFooter) return;
        showLoadingFooter = false;
        notifyItemRemoved(orders.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position >= orders.size() ? TYPE_LOADING : TYPE_ORDER;
    }

    @Override
    public int getItemCount() {
        return orders.size() + (showLoadingFooter ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            ProgressBar progress = new ProgressBar(parent.getContext());
            progress.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(progress) {
            };
        }
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        return new OrderListItemViewHolder(row, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof OrderListItemViewHolder)) return;
        OrderHistoryList order = orders.get(position);
        // The "current / future / previous orders" header shows only on the first row of a group.
        boolean sameGroup = position > 0 && orders.get(position - 1).getTypeWrtTimeline() == order.getTypeWrtTimeline();
        ((OrderListItemViewHolder) holder).bind(order, sameGroup);
    }

    @Override
    public void onOrderClicked(int position) {
        if (position < 0 || position >= orders.size()) return;
        OrderHistoryList order = orders.get(position);
        ((OrderHistoryFragment) callback).navigator.openOrderDetails(order, null); // the row opens the details; its Track order hands the status
    }

    @Override
    public void onReorderClicked(int position) {
        if (position < 0 || position >= orders.size()) return;
        ((OrderHistoryFragment) callback).navigator.reorder(orders.get(position).getId());
    }
}
