/*
 * Fills one row of a list in which the user picks a single order, showing the same order details
 * as the history row plus a radio button. bind checks the button when the entry's id equals the
 * selected order id passed in. Only after that does it attach a fresh check listener built from
 * this holder and the entry, so setting the state never reaches an earlier entry's listener. Taps
 * on the row go to an OrderItemClickListener given this holder, and OrderSelectionListener reports
 * a position together with an order id.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.qatar.R;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.Locale;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.GeoFenceChecker;
import lib.common.shared.support.core.internal.OrderRadioCheckListener;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class OrderSelectionItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cons_order_no)
    ConstraintLayout consRootOrderId;

    @BindView(R.id.tv_order_no)
    AppCompatTextView tvOrderNo;

    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;

    @BindView(R.id.tv_order_date)
    AppCompatTextView tvOrderDate;

    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;

    @BindView(R.id.tv_order_item_count)
    AppCompatTextView tvOrderItemCount;

    @BindView(R.id.tv_order_item_desc)
    AppCompatTextView tvOrderItemDesc;

    @BindView(R.id.v_order_bottom_line)
    View vOrderBottomLine;

    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;

    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;

    @BindView(R.id.cl_order_container)
    ConstraintLayout clOrderContainer;

    @BindView(R.id.rb_selection)
    RadioButton rbSelection;

    public static final int defaultValue = 0;
    /**
     * This field is final, so it is set only in the constructor and keeps the listener for later
     * callbacks.
     */
    public final OrderSelectionListener listener;

    public OrderSelectionItemViewHolder(View view, OrderSelectionListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        this.listener = listener;

        clOrderContainer.setOnClickListener(new OrderItemClickListener(this));
    }

    /**
     * orderId is the selected order's id, and a null value checks no row. When data or its status
     * is null, the row keeps its last content and check listener.
     */
    public final void bind(OrderHistoryList data, String orderId) {
        if (data != null && data.getStatus() != null) {
            // Detaching first matters because setChecked below would otherwise fire the listener
            // left from the entry this row showed before, reporting a change for the wrong order.
            rbSelection.setOnCheckedChangeListener(null);
            // Hidden first so a reused row loses the previous order's number. The display number
            // takes precedence over the kiosk number, and only the kiosk case shows the badge.
            consRootOrderId.setVisibility(View.GONE);
            ivKioskOrder.setVisibility(View.GONE);

            if (!TextFormatUtils.isEmpty(data.getOrderDisplayNumber())) {
                consRootOrderId.setVisibility(View.VISIBLE);
                tvOrderNo.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number), data.getOrderDisplayNumber()));
            } else if (data.getKioskDisplayNumber() != null && !TextFormatUtils.isEmpty(data.getKioskDisplayNumber())) {
                ivKioskOrder.setVisibility(View.VISIBLE);
                consRootOrderId.setVisibility(View.VISIBLE);
                tvOrderNo.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number), data.getKioskDisplayNumber()));
                if (PrefManager.getInstance().isKioskMode()) {
                    ivKioskOrder.setImageResource(R.drawable.kiosk_order);
                } else {
                    ivKioskOrder.setImageResource(R.drawable.ic_virtual_kiosk_state);
                }
            }

            // Each branch sets visibility itself because a reused row may have hidden the field.
            if (data.getStatus() == OrderHistoryList.OrderStatus.PENDING) {
                tvOrderId.setVisibility(View.VISIBLE);
                tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
            } else if (TextUtils.isEmpty(data.getuOrderRef())) {
                tvOrderId.setVisibility(View.GONE);
            } else {
                tvOrderId.setVisibility(View.VISIBLE);
                tvOrderId.setText(TextFormatUtils.formatWithRegion(tvOrderDate.getContext().getString(R.string.s_order_id), data.getuOrderRef()));
            }
            tvOrderDate.setText(GeoFenceChecker.formatDate(data.getCreatedAt(), "dd MMM yyyy"));

            tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", data.getQuantity(), data.getQuantity() != 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));

            tvOrderItemDesc.setText(data.getName());
            AppResources.Helper helper = AppResources.helper;
            tvOrderPrice.setText(String.format(helper.forContext(App.instance).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(data.getProductPrice()), ConfigSyncManager.getInstance().homeDataRepository.getStoreId()));
            tvOrderStatus.setText(data.getStatus().getSt());

            // Here the colour depends on the DELIVERED status alone, and the row has no reorder or
            // tracking control.
            if (data.getStatus() == OrderHistoryList.OrderStatus.DELIVERED) {
                tvOrderStatus.setTextColor(ContextCompat.getColor(helper.forContext(App.instance).context, R.color.colorDeliverStatusText));
            } else {
                tvOrderStatus.setTextColor(ContextCompat.getColor(helper.forContext(App.instance).context, R.color.colorPrimary));
            }

            rbSelection.setVisibility(View.VISIBLE);
            // For example, with orderId "A1" the entry whose id is "A1" is checked and every other
            // entry is unchecked.
            if (orderId != null && orderId.equals(data.getId())) {
                rbSelection.setChecked(true);
            } else {
                rbSelection.setChecked(false);
            }

            // Attached last, so the listener only hears changes made after the row is bound.
            rbSelection.setOnCheckedChangeListener(new OrderRadioCheckListener(this, data));
        }
    }

    /**
     * Receives the row position and the chosen order's id together.
     */
    public interface OrderSelectionListener {
        void onOrderSelected(int position, String orderId);
    }
}
