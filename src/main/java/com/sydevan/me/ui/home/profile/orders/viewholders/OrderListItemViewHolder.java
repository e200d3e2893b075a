/*
 * Fills one row of an order history list from an OrderHistoryList entry and routes taps to an
 * OnOrderItemActionListener. The constructor binds the views through ButterKnife and installs the
 * click handlers once. bind then runs for each entry the row shows, and because rows are reused it
 * resets visibility before deciding what to show. bind hands the status and reorder area to
 * updateStatusAppearance and the scheduled-time labels to showFutureDateTime, and it reads the
 * reorder settings, kiosk mode and time zone from PrefManager.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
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
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.TrackOrderClickListener;

public class OrderListItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each annotated field is null until ButterKnife.bind runs in the constructor, and every id
     * must exist in the row layout.
     */
    @BindView(R.id.tv_order_list_status_header)
    AppCompatTextView tvOrderListStatusHeader;

    @BindView(R.id.tv_order_date)
    AppCompatTextView tvOrderDate;

    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;

    @BindView(R.id.tv_order_item_count)
    AppCompatTextView tvOrderItemCount;

    @BindView(R.id.tv_future_date)
    AppCompatTextView tvFutureDate;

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

    @BindView(R.id.tv_reorder)
    AppCompatTextView tvReorder;

    @BindView(R.id.iv_order_type)
    AppCompatImageView ivOrderType;

    @BindView(R.id.tv_future_time)
    AppCompatTextView tvFutureTime;

    @BindView(R.id.tv_track_order)
    AppCompatTextView tvTrackOrder;

    @BindView(R.id.ll_status)
    LinearLayout llStatus;

    @BindView(R.id.tv_order_no)
    AppCompatTextView tvOrderNo;

    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;

    public static final int defaultValue = 0;

    public OrderListItemViewHolder(View view, OnOrderItemActionListener listener) {
        super(view);
        // This must run before the setOnClickListener calls below, which use the bound fields.
        ButterKnife.bind(this, view);

        // The numbers passed to the click listeners are kept as given; they pick which action the
        // shared listener classes dispatch.
        // A row tap opens the order; the reorder button repeats it. A row no longer bound to a
        // position ignores the tap.
        clOrderContainer.setOnClickListener(v -> {
            if (getAdapterPosition() != -1) listener.onOrderClicked(getAdapterPosition());
        });
        tvReorder.setOnClickListener(v -> {
            if (getAdapterPosition() != -1) listener.onReorderClicked(getAdapterPosition());
        });
        tvTrackOrder.setOnClickListener(new TrackOrderClickListener(3, this, listener));
    }

    /**
     * When data or its status is null nothing is changed, and the row keeps whatever it last
     * showed. hideStatusHeader only controls the header's visibility; its text and icon are still
     * set.
     */
    public final void bind(OrderHistoryList data, boolean hideStatusHeader) {
        if (data != null && data.getStatus() != null) {
            tvOrderListStatusHeader.setVisibility(hideStatusHeader ? View.GONE : View.VISIBLE);
            // A timeline value of 2 puts the clock icon at the header's end. Any other value
            // clears the icon so a reused row does not keep it.
            if (data.getTypeWrtTimeline() == 2) {
                tvOrderListStatusHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock, 0);
            } else {
                tvOrderListStatusHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // 2 selects the future-order label, 3 the previous-order label, and any other value
            // the current-order label.
            tvOrderListStatusHeader.setText(data.getTypeWrtTimeline() == 2 ? tvOrderListStatusHeader.getContext().getString(R.string.future_order) : data.getTypeWrtTimeline() == 3 ? tvOrderListStatusHeader.getContext().getString(R.string.previous_order) : tvOrderListStatusHeader.getContext().getString(R.string.current_order));

            // Both start hidden so a reused row drops the number or kiosk badge of its last order.
            // The display number takes precedence over the kiosk number, and only the kiosk case
            // shows the badge and hides the reorder button.
            tvOrderNo.setVisibility(View.GONE);
            ivKioskOrder.setVisibility(View.GONE);

            if (!TextFormatUtils.isEmpty(data.getOrderDisplayNumber())) {
                tvOrderNo.setVisibility(View.VISIBLE);
                tvOrderNo.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number), data.getOrderDisplayNumber()));
            } else if (data.getKioskDisplayNumber() != null && !TextFormatUtils.isEmpty(data.getKioskDisplayNumber())) {
                tvOrderNo.setVisibility(View.VISIBLE);
                ivKioskOrder.setVisibility(View.VISIBLE);
                // For delivered, canceled or failed orders, updateStatusAppearance below sets the
                // reorder button's visibility again.
                tvReorder.setVisibility(View.GONE);
                tvOrderNo.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number), data.getKioskDisplayNumber()));
                if (PrefManager.getInstance().isKioskMode()) {
                    ivKioskOrder.setImageResource(R.drawable.kiosk_order);
                } else {
                    ivKioskOrder.setImageResource(R.drawable.ic_virtual_kiosk_state);
                }
            }

            tvOrderId.setVisibility(View.VISIBLE);
            // A pending order shows a placeholder text. Any other order shows its reference, or
            // hides the field when the reference is null or empty.
            if (data.getStatus() == OrderHistoryList.OrderStatus.PENDING) {
                tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
            } else if (TextUtils.isEmpty(data.getuOrderRef())) {
                tvOrderId.setVisibility(View.GONE);
            } else {
                tvOrderId.setText(TextFormatUtils.formatWithRegion(tvOrderDate.getContext().getString(R.string.s_order_id), data.getuOrderRef()));
            }
            tvOrderDate.setText(GeoFenceChecker.formatDate(data.getCreatedAt(), "dd MMM yyyy"));

            // Locale.ENGLISH keeps the digits Latin whatever the device language. Only a quantity
            // of exactly 1 uses the singular word: 1 gives "1 " plus the item string, while 0 and
            // 3 take the plural.
            tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", data.getQuantity(), data.getQuantity() != 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));

            tvOrderItemDesc.setText(data.getName());
            AppResources.Helper helper = AppResources.helper;
            // The price template receives the decimal-formatted product price first and then the
            // store id from the config repository.
            tvOrderPrice.setText(String.format(helper.forContext(App.instance).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(data.getProductPrice()), ConfigSyncManager.getInstance().homeDataRepository.getStoreId()));
            tvOrderStatus.setText(data.getStatus().getSt());

            // The reorder look needs three things: a DELIVERED status, an ENABLE_REORDER setting
            // of 1 (0 when unset), and a non-null menu config id equal to the saved MENU_CONFIG_ID
            // (empty string when unset). A delivered order from another menu config takes the else
            // branch. It then shows its status text in the primary colour and no reorder button.
            if (data.getStatus() == OrderHistoryList.OrderStatus.DELIVERED && PrefManager.getInstance().preferences.getInt("ENABLE_REORDER", 0) == 1 && (data.getMenuConfigId() != null && PrefManager.getInstance().preferences.getString("MENU_CONFIG_ID", "").equals(data.getMenuConfigId()))) {
                updateStatusAppearance(data, R.color.colorDeliverStatusText, View.GONE, View.VISIBLE);
            } else {
                updateStatusAppearance(data, R.color.colorPrimary, View.VISIBLE, View.GONE);
            }

            // An order type outside these four leaves the icon and the future date/time from the
            // previous bind; so does a missing order type.
            switch (data.getOrderType() == null ? "" : data.getOrderType()) {
                case "PICKUP":
                    // "CARHOP" in any letter case gets the carhop icon and label. Anything else,
                    // including a missing address, counts as self pickup.
                    if (data.getAddress() != null && !TextFormatUtils.isEmpty(data.getAddress().getAddressSubType()) && data.getAddress().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                        ivOrderType.setImageResource(R.drawable.ic_inactive_carhop_flow);
                        String strMode = helper.forContext(App.instance).getString(R.string.carhop);
                        long timeStamp = data.getAdvanceTime();
                        showFutureDateTime(data.getTypeWrtTimeline(), strMode, timeStamp);
                    } else {
                        ivOrderType.setImageResource(R.drawable.ic_inactive_pickup_flow);
                        String strMode = helper.forContext(App.instance).getString(R.string.self_pickup);
                        long timeStamp = data.getAdvanceTime();
                        showFutureDateTime(data.getTypeWrtTimeline(), strMode, timeStamp);
                    }
                    break;
                case "DELIVERY":
                    ivOrderType.setImageResource(R.drawable.ic_my_order);
                    // strMode and timeStamp share the scope of the whole switch, so the DINEIN and
                    // DRIVETHRU cases assign them without declaring them.
                    String strMode = helper.forContext(App.instance).getString(R.string.delivery);
                    long timeStamp = data.getAdvanceTime();
                    showFutureDateTime(data.getTypeWrtTimeline(), strMode, timeStamp);
                    break;
                case "DINEIN":
                    ivOrderType.setImageResource(R.drawable.ic_inactive_dinein_flow);
                    strMode = helper.forContext(App.instance).getString(R.string.dine_in);
                    timeStamp = data.getAdvanceTime();
                    showFutureDateTime(data.getTypeWrtTimeline(), strMode, timeStamp);
                    break;
                case "DRIVETHRU":
                    ivOrderType.setImageResource(R.drawable.ic_driver_carhop_flow);
                    strMode = helper.forContext(App.instance).getString(R.string.s_drive_thru);
                    timeStamp = data.getAdvanceTime();
                    showFutureDateTime(data.getTypeWrtTimeline(), strMode, timeStamp);
                    break;
            }
        }
    }

    /**
     * Both labels show only for a timeline value of 2 and are hidden otherwise, so each call
     * clears a stale scheduled time.
     */
    public final void showFutureDateTime(int typeWrtTimeline, String strMode, long timeStamp) {
        // 2 marks a future (scheduled) order
        if (typeWrtTimeline == 2) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            // The label reads as the mode, a space, the date-and-time string and then ": ".
            tvFutureTime.setText(strMode + " " + AppResources.helper.forContext(App.instance).getString(R.string.date_and_time) + ": ");
            // The timestamp is formatted as day, month, a bar and 12-hour time, in the time zone
            // stored in PrefManager rather than the device's.
            tvFutureDate.setText(CheckoutUtils.INSTANCE.formatDate(timeStamp, "dd MMM | hh:mm a", PrefManager.getInstance().getTimeZoneId()));
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }

    /**
     * The colour and visibility arguments apply only to delivered, canceled and failed orders,
     * which hide the track button and show the status group. Any other status ignores the
     * arguments, hides the status group and shows the track button. For example, a canceled order
     * given the primary colour, VISIBLE and GONE shows its status in that colour with no reorder
     * button.
     */
    public final void updateStatusAppearance(OrderHistoryList orderHistory,
                                        @ColorRes int textColor,
                                        int textVisibility,
                                        int reorderVisibility) {

        if (orderHistory.getStatus() == OrderHistoryList.OrderStatus.DELIVERED ||
                orderHistory.getStatus() == OrderHistoryList.OrderStatus.CANCELED ||
                orderHistory.getStatus() == OrderHistoryList.OrderStatus.FAILURE) {

            tvTrackOrder.setVisibility(View.GONE);
            llStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setTextColor(
                    ContextCompat.getColor(AppResources.helper.forContext(App.instance).context, textColor));
            tvOrderStatus.setVisibility(textVisibility);
            tvReorder.setVisibility(reorderVisibility);
        } else {
            llStatus.setVisibility(View.GONE);
            tvTrackOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both methods receive the row's adapter position at tap time, and that position is never -1.
     */
    public interface OnOrderItemActionListener {
        void onOrderClicked(int position);

        void onReorderClicked(int position);
    }
}
