/*
 * Shows the picker's orders from items as radio rows, plus one progress row after the last order
 * while showLoader is set. The fragment fills items and calls addLoader and removeLoader around
 * each page request. The view holders report a checked row through onOrderSelected, which records
 * the id and forwards the order to the fragment.
 */
package com.sydevan.me.ui.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;

/**
 * The orders of the feedback order picker, one radio row each, with a progress row at the end
 * while the next page loads. The checked row is the order being rated.
 */
public class OrderSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OrderSelectionItemViewHolder.OrderSelectionListener {

    private static final int TYPE_ORDER = 0;
    private static final int TYPE_LOADER = 1;

    /**
     * Positions 0 to size-1 are order rows; position size is the loader row when it is shown.
     */
    public final ArrayList<OrderHistoryList> items = new ArrayList<>();
    public final OrderSelectionFragment fragment;
    /** The id of the checked order. */
    public String selectedOrderId;
    public boolean showLoader;

    public OrderSelectionAdapter(OrderSelectionFragment fragment, String selectedOrderId) {
        this.fragment = fragment;
        this.selectedOrderId = selectedOrderId;
    }

    public void addLoader() {
        if (showLoader) return;
        showLoader = true;
        // The loader always sits right after the last order. For example, with 10 orders it is
        // inserted at position 10 and getItemCount becomes 11. The guard keeps a second call from
        // announcing a row that is already there.
        notifyItemInserted(items.size());
    }

    public void removeLoader() {
        if (!showLoader) return;
        showLoader = false;
        // This announces the removal at items.size(), so it must run before the next page's orders
        // are appended, while the loader still sits at that index.
        notifyItemRemoved(items.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position >= items.size() ? TYPE_LOADER : TYPE_ORDER;
    }

    @Override
    public int getItemCount() {
        return items.size() + (showLoader ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADER) {
            ProgressBar progress = new ProgressBar(parent.getContext());
            progress.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, hence the empty subclass; the loader row has nothing to
            // bind.
            return new RecyclerView.ViewHolder(progress) {
            };
        }
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_selection, parent, false);
        return new OrderSelectionItemViewHolder(row, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderSelectionItemViewHolder) {
            ((OrderSelectionItemViewHolder) holder).bind(items.get(position), selectedOrderId);
        }
    }

    /** A row was checked: it becomes the order to rate. */
    @Override
    public void onOrderSelected(int position, String orderId) {
        // Ignores positions outside the orders, such as a negative position or the loader's index.
        if (position < 0 || position >= items.size()) return;
        // Only the stored id changes here; this method does not rebind rows already on screen.
        selectedOrderId = orderId;
        fragment.onOrderPicked(items.get(position));
    }
}
