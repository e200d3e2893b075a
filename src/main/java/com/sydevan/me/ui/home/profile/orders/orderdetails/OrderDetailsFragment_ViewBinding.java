/*
 * Binds the order-details layout's views into OrderDetailsFragment fields and later clears them
 * again. The constructor looks up each required view by id in `source`, casts it to its widget
 * type and stores it on the fragment. Only the back icon also gets a click listener, and that view
 * is kept in `ivBackView` so `unbind` can detach it. `unbind` is meant to run once after
 * construction: it nulls the `fragment` reference first, so a second call throws instead of
 * touching the views again.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

/**
 * Implements the ButterKnife `Unbinder` contract, so the owner calls `unbind` when the bound views
 * go away; afterwards every bound fragment field is null until a new binding is constructed.
 */
public class OrderDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by `unbind`; a null value here is how `unbind` detects
     * that it has already run.
     */
    public OrderDetailsFragment fragment;

    /**
     * Holds the same view that is cast into `fragment.ivBack`, so `unbind` can still remove its
     * click listener after `fragment.ivBack` has been nulled.
     */
    public View ivBackView;

    /**
     * Every lookup uses ButterKnife's required-view helpers, which fail with the given description
     * string when the id is absent from `source` or the view has the wrong class, so a layout
     * missing any of these ids fails here rather than later with a null field.
     */
    public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment fragment, View source) {
        this.fragment = fragment;

        View view;
        // The back icon is fetched as a plain View first, because that raw view is needed both for
        // the listener and for `ivBackView`; the cast into `fragment.ivBack` follows on the next
        // line.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        fragment.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap calls
        // `fragment.onViewClicked()` once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked();
            }
        });
        // The remaining views have no listeners, so lookup and cast are done in one call each;
        // their order does not matter because none depends on another.
        fragment.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        fragment.llOrderIdContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_id_container, "field 'llOrderIdContainer'", ConstraintLayout.class);
        fragment.clOrderPriceContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_price_container, "field 'clOrderPriceContainer'", ConstraintLayout.class);
        fragment.ivTagImage = Utils.findRequiredViewAsType(source, R.id.iv_tag_image, "field 'ivTagImage'", AppCompatImageView.class);
        fragment.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
        fragment.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", AppCompatTextView.class);
        fragment.tvTotalItems = Utils.findRequiredViewAsType(source, R.id.tv_total_items, "field 'tvTotalItems'", AppCompatTextView.class);
        fragment.tvCompleteAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_address, "field 'tvCompleteAddress'", AppCompatTextView.class);
        fragment.clAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
        fragment.rvOrderDetail = Utils.findRequiredViewAsType(source, R.id.rv_order_detail, "field 'rvOrderDetail'", RecyclerView.class);
        fragment.llOrderPriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_price_cont, "field 'llOrderPriceContainer'", LinearLayout.class);
        fragment.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        // `clContainer` is also the anchor view that OrderDetailsErrorObserver passes when it
        // shows a snackbar, so it must be bound before any error event arrives.
        fragment.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
        fragment.ivEarningInfo = Utils.findRequiredViewAsType(source, R.id.iv_earning_info, "field 'ivEarningInfo'", AppCompatImageView.class);
        fragment.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", AppCompatTextView.class);
        fragment.tvMsg_2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_2, "field 'tvMsg_2'", AppCompatTextView.class);
        fragment.tvMsg_3 = Utils.findRequiredViewAsType(source, R.id.tv_msg_3, "field 'tvMsg_3'", AppCompatTextView.class);
        fragment.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", AppCompatTextView.class);
        fragment.clPotentialEarning = Utils.findRequiredViewAsType(source, R.id.cl_potential_earning, "field 'clPotentialEarning'", ConstraintLayout.class);
        fragment.tvOrderPreparationTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_preparation_title, "field 'tvOrderPreparationTitle'", AppCompatTextView.class);
        fragment.ivFoodProcessing = Utils.findRequiredViewAsType(source, R.id.iv_food_processing, "field 'ivFoodProcessing'", ImageView.class);
        fragment.clOrderedDeliveredContainer = Utils.findRequiredViewAsType(source, R.id.cl_ordered_delivered_container, "field 'clOrderedDeliveredContainer'", ConstraintLayout.class);
        fragment.clOrderStatusContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_status_container, "field 'clOrderStatusContainer'", ConstraintLayout.class);
        fragment.tvDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_title, "field 'tvDeliveryTitle'", AppCompatTextView.class);
        fragment.tvDeliveryDesc = Utils.findRequiredViewAsType(source, R.id.tv_delivery_desc, "field 'tvDeliveryDesc'", AppCompatTextView.class);
        fragment.ivRiderStatus = Utils.findRequiredViewAsType(source, R.id.iv_rider_status, "field 'ivRiderStatus'", ImageView.class);
        fragment.clExpendOrderStatus = Utils.findRequiredViewAsType(source, R.id.cl_expend_order_status, "field 'clExpendOrderStatus'", ConstraintLayout.class);
        fragment.clFoodPreparationCont = Utils.findRequiredViewAsType(source, R.id.cl_food_preparation_cont, "field 'clFoodPreparationCont'", ConstraintLayout.class);
        fragment.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
        fragment.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied into a local so the field can be cleared before the views are,
        // while the statements below still reach the fragment.
        OrderDetailsFragment fragment = this.fragment;
        if (fragment == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before the views means a repeated `unbind` hits the exception above
        // instead of nulling fields a second time.
        this.fragment = null;

        fragment.ivBack = null;
        fragment.tvToolbarTitle = null;
        fragment.toolbar = null;
        fragment.tvOrderDate = null;
        fragment.llOrderIdContainer = null;
        fragment.clOrderPriceContainer = null;
        fragment.ivTagImage = null;
        fragment.ivMore = null;
        fragment.tvTagName = null;
        fragment.tvTotalItems = null;
        fragment.tvCompleteAddress = null;
        fragment.clAddressContainer = null;
        fragment.rvOrderDetail = null;
        fragment.llOrderPriceContainer = null;
        fragment.tvOrderId = null;
        fragment.clContainer = null;
        fragment.ivEarningInfo = null;
        fragment.tvMsg = null;
        fragment.tvMsg_2 = null;
        fragment.tvMsg_3 = null;
        fragment.tvPoint = null;
        fragment.clPotentialEarning = null;
        fragment.tvOrderPreparationTitle = null;
        fragment.ivFoodProcessing = null;
        fragment.clOrderedDeliveredContainer = null;
        fragment.clOrderStatusContainer = null;
        fragment.tvDeliveryTitle = null;
        fragment.tvDeliveryDesc = null;
        fragment.ivRiderStatus = null;
        fragment.clExpendOrderStatus = null;
        fragment.clFoodPreparationCont = null;
        fragment.ivKioskOrder = null;
        fragment.tvOrderNo = null;

        // Detaches the back listener through the saved view, since `fragment.ivBack` was already
        // set to null above; dropping `ivBackView` afterwards releases the last view reference
        // this binding holds.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
