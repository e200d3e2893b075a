/*
 * Fills one row of an order list from an OrderHistoryList entry. It sets the status text and
 * colour, the display or kiosk order number, the order reference, date, item count, name and
 * price, plus an icon and an optional scheduled time chosen by order type. The constructor binds
 * views through ButterKnife and fixes which views start visible. bindOrder then runs for each row
 * and resets the number views before choosing them, because a reused holder still shows the
 * previous row. bindOrder calls bindFutureTime to show or hide the scheduled date block.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.text.TextUtils;
import android.view.View;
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
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.List;
import java.util.Locale;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.GeoFenceChecker;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class TrackOrderListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Index of the status read from statusList; only that first entry is ever shown.
     */
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.tv_order_list_status_header)
    AppCompatTextView tvOrderListStatusHeader;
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
    @BindView(R.id.tv_reorder)
    AppCompatTextView tvReorder;

    @BindView(R.id.iv_order_type)
    AppCompatImageView ivOrderType;
    @BindView(R.id.tv_future_time)
    AppCompatTextView tvFutureTime;
    @BindView(R.id.tv_future_date)
    AppCompatTextView tvFutureDate;
    @BindView(R.id.tv_track_order)
    TextView tvTrackOrder;

    @BindView(R.id.tv_order_no)
    AppCompatTextView tvOrderNo;
    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;

    public TrackOrderListViewHolder(View view, OrderListener listener) {
        super(view);
        // Must run before any view access, since every @BindView field is null until bound.
        ButterKnife.bind(this, view);
        // bindOrder never changes these three visibilities, so they hold for every row this holder
        // shows.
        tvOrderListStatusHeader.setVisibility(View.GONE);
        tvTrackOrder.setVisibility(View.VISIBLE);
        tvOrderStatus.setVisibility(View.GONE);
        clOrderContainer.setOnClickListener(v -> {
        });

        // Returning true consumes the long press so no further long-click handling runs.
        tvOrderId.setOnLongClickListener(v -> {
            return true;
        });
        tvTrackOrder.setOnClickListener(v -> {
        });

    }

    /**
     * orderHistoryList is read directly and must not be null, while statusList may be null or
     * empty, which skips only the status text step.
     */
    public final void bindOrder(OrderHistoryList orderHistoryList, List<OrderInfo.OrderStatus> statusList) {
        AppResources.LocalizationHelper localization = AppResources.INSTANCE;
        // The colour chosen here is replaced further down whenever orderHistoryList carries its
        // own status.
        if (!(statusList == null || statusList.isEmpty())) {
            OrderInfo.OrderStatus status = statusList.get(DEFAULT_INDEX);
            if (status != null) {
                tvOrderStatus.setText(status.getSt());
                if(status== OrderInfo.OrderStatus.DELIVERED){
                    tvOrderStatus.setTextColor(ContextCompat.getColor(localization.with(App.context).context,R.color.colorDeliverStatusText));
                }else{
                    tvOrderStatus.setTextColor(ContextCompat.getColor(localization.with(App.context).context,R.color.colorPrimary));
                }
            }
        }
        // Reset first so a reused holder does not keep the previous row's number or kiosk icon.
        tvOrderNo.setVisibility(View.GONE);
        ivKioskOrder.setVisibility(View.GONE);
        // The display number takes priority over the kiosk number. The kiosk icon is shown only on
        // the kiosk branch, with a dark or light image following the saved theme.
        if(!TextFormatUtils.isEmpty(orderHistoryList.getOrderDisplayNumber())){
            tvOrderNo.setVisibility(View.VISIBLE);
            tvOrderNo.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number),
                    orderHistoryList.getOrderDisplayNumber()));
        }else if(orderHistoryList.getKioskDisplayNumber()!=null &&!TextFormatUtils.isEmpty(orderHistoryList.getKioskDisplayNumber()) ){
            tvOrderNo.setVisibility(View.VISIBLE);
            ivKioskOrder.setVisibility(View.VISIBLE);
            tvOrderNo.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number),
                    orderHistoryList.getKioskDisplayNumber()));
            if(PrefManager.getInstance().isDarkTheme()){
                ivKioskOrder.setImageResource(R.drawable.img_kfc_sm_3d_dark);
            }else{
                ivKioskOrder.setImageResource(R.drawable.img_kfc_sm_3d_light);
            }
        }
        // With no status, tvOrderId keeps its earlier text and visibility. A pending order shows
        // the pending label in place of a reference, and an empty reference hides the view.
        if(orderHistoryList.getStatus()!=null) {
            tvOrderId.setVisibility(View.VISIBLE);
            if(orderHistoryList.getStatus()== OrderHistoryList.OrderStatus.PENDING){
                tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
            }else if (TextUtils.isEmpty(orderHistoryList.getuOrderRef())) {
                tvOrderId.setVisibility(View.GONE);
            } else {
                tvOrderId.setText(TextFormatUtils.formatWithRegion(tvOrderDate.getContext().getString(R.string.s_order_id),
                        orderHistoryList.getuOrderRef()));
            }
        }

        // Formatted as day, abbreviated month and four-digit year.
        tvOrderDate.setText(GeoFenceChecker.formatDate(orderHistoryList.getCreatedAt(),"dd MMM yyyy"));
        // The plural word is picked from the count: 1 gives "1 " plus R.string.item and 3 gives "3
        // " plus R.string.items. A count of 0 takes the plural word. The English locale keeps
        // the digits Western.
        tvOrderItemCount.setText(String.format(Locale.ENGLISH,"%d %s", orderHistoryList.getQuantity(), orderHistoryList.getQuantity() != 1 ? tvOrderItemCount.getContext().getString(R.string.items): tvOrderItemCount.getContext().getString(R.string.item)));
        tvOrderItemDesc.setText(orderHistoryList.getName());
        // The price template takes two arguments: the decimal-formatted price and the store id
        // from the shared home-data repository.
        tvOrderPrice.setText(String.format(localization.with(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(orderHistoryList.getProductPrice()), ConfigSyncManager.getInstance().homeDataRepository.getStoreId()));
        // This overrides the colour picked from statusList above, so the order's own status
        // decides the final colour whenever it is set.
        if(orderHistoryList.getStatus()!=null) {
            if(orderHistoryList.getStatus()== OrderHistoryList.OrderStatus.DELIVERED){
                tvOrderStatus.setTextColor(ContextCompat.getColor(localization.with(App.context).context,R.color.colorDeliverStatusText));
            }else{
                tvOrderStatus.setTextColor(ContextCompat.getColor(localization.with(App.context).context,R.color.colorPrimary));
            }
        }


        // PICKUP splits on the address subtype: CARHOP in any letter case gives the carhop icon
        // and label. Anything else, including a missing address, counts as self pickup. A type
        // string that matches no case leaves the icon and scheduled views as they were.
        switch (orderHistoryList.getOrderType()){
            case "DRIVETHRU":
                    ivOrderType.setImageResource(R.drawable.ic_drive_through_white);
                    bindFutureTime(orderHistoryList.getTypeWrtTimeline(),localization.with(App.context).getString(R.string.drive_through),orderHistoryList.getAdvanceTime());
                    break;
            case "PICKUP":
                if(orderHistoryList.getAddress()!=null&&!TextFormatUtils.isEmpty(orderHistoryList.getAddress().getAddressSubType())&&orderHistoryList.getAddress().getAddressSubType().equalsIgnoreCase("CARHOP")){
                    ivOrderType.setImageResource(R.drawable.ic_carhop_icon_square_white);
                    bindFutureTime(orderHistoryList.getTypeWrtTimeline(),localization.with(App.context).getString(R.string.carhop),orderHistoryList.getAdvanceTime());
                }else{
                    ivOrderType.setImageResource(R.drawable.ic_self_pick_up_white);
                    bindFutureTime(orderHistoryList.getTypeWrtTimeline(),localization.with(App.context).getString(R.string.self_pickup),orderHistoryList.getAdvanceTime());
                }
                    break;
            case "DELIVERY":
                    ivOrderType.setImageResource(R.drawable.ic_my_order);
                    bindFutureTime(orderHistoryList.getTypeWrtTimeline(),localization.with(App.context).getString(R.string.delivery),orderHistoryList.getAdvanceTime());
                    break;
            case "DINEIN":
                    ivOrderType.setImageResource(R.drawable.ic_dine_in_icon_square_white);
                    bindFutureTime(orderHistoryList.getTypeWrtTimeline(),localization.with(App.context).getString(R.string.dine_in),orderHistoryList.getAdvanceTime());
                    break;
        }
    }

    // Shows the scheduled date and time only for timeline type 2.
    public final void bindFutureTime(int isMigrated,String orderTypeStr,long time){
        AppResources.LocalizationHelper localization = AppResources.INSTANCE;
        // Any other value hides both views. With orderTypeStr "Delivery", the label reads
        // "Delivery", a space, the date-and-time string, then ": ".
        if(isMigrated==2){
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            tvFutureTime.setText(orderTypeStr+" "+localization.with(App.context).getString(R.string.date_and_time)+": ");
            // The pattern gives day, short month, a bar, then 12-hour time with AM/PM, rendered in
            // the saved app language.
            tvFutureDate.setText(CheckoutUtils.INSTANCE.formatDate(time, "dd MMM | hh:mm a", PrefManager.getInstance().getLanguage()));
        }else{
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }
    /**
     * Marker type for the constructor's listener parameter; it declares no methods.
     */
    public interface OrderListener {
    }
}
