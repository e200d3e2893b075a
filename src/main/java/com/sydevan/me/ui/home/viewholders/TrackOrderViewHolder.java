package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.order.OrderHistoryList;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The home widget of the user's order in progress: its number, date and amount; a click on the row
 * opens its tracking (the adapter listens through {@link TrackOrderClickListener}).
 */
public class TrackOrderViewHolder extends BaseViewHolder {

    /** Takes the clicks of the track-order row. */
    public interface TrackOrderClickListener {
    }

    /** The home list's side of the track-order widget. */
    public interface TrackOrderCallback extends TrackOrderClickListener {
    }

    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvOrderId;
    public final AppCompatTextView tvOrderDate;
    public final AppCompatTextView tvOrderPrice;
    public final AppCompatTextView tvTrackOrder;

    /** The order the row shows; null while the widget has none. */
    public OrderHistoryList order;

    public TrackOrderViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(com.kfc.qatar.R.id.tv_title);
        tvOrderId = itemView.findViewById(com.kfc.qatar.R.id.tv_order_id);
        tvOrderDate = itemView.findViewById(com.kfc.qatar.R.id.tv_order_date);
        tvOrderPrice = itemView.findViewById(com.kfc.qatar.R.id.tv_order_price);
        tvTrackOrder = itemView.findViewById(com.kfc.qatar.R.id.tv_track_order);
    }

    @Override
    public void bind(HomeWidgets item, List<Object> payloads) {
        order = item.getOrderHistoryList();
        itemView.setVisibility(order == null ? View.GONE : View.VISIBLE);
        // A RecyclerView still lays out a GONE row at its size: without an order the row has none.
        itemView.setLayoutParams(order == null ? new RecyclerView.LayoutParams(0, 0)
                : new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        if (order == null) {
            return;
        }
        if (item.getHomeWidget() != null && !TextFormatUtils.isEmpty(item.getHomeWidget().getTitle())) {
            tvTitle.setText(item.getHomeWidget().getTitle());
        }
        tvOrderId.setText(TextFormatUtils.isEmpty(order.getOrderDisplayNumber()) ? order.getId() : order.getOrderDisplayNumber());
        tvOrderDate.setText(order.getCreatedAt() > 0
                ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(order.getCreatedAt())) : "");
        tvOrderPrice.setText(String.format(java.util.Locale.ENGLISH, "%.2f", order.getProductPrice()));
    }
}
