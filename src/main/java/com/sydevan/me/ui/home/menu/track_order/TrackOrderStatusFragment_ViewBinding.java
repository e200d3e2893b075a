/*
 * Finds every view TrackOrderStatusFragment uses in the inflated layout, stores each one in the
 * fragment's matching field, and connects ten of those views to the fragment's single
 * onViewClicked handler. The constructor does all of this in one pass. It throws an exception if
 * any listed id is absent or has the wrong type, so the layout must contain every one of them. The
 * ten click views are also kept in this object's own fields, because unbind needs them to remove
 * the listeners after it has nulled the fragment's fields. unbind clears the fragment's fields,
 * then the listeners and this object's references, and can succeed only once per binding.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.qatar.R;
import com.sydevan.me.util.CustomSpinner;

/**
 * Binds the views of TrackOrderStatusFragment and routes its clicks to onViewClicked. One instance serves one
 * inflated view; unbind clears the fields and listeners once.
 */
public class TrackOrderStatusFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    public TrackOrderStatusFragment target;

    /**
     * Kept only for unbind. It is the same view as target.tvOrderDetailBtn, and its listener must
     * still be removed after the fragment's field has been cleared.
     */
    public View tvOrderDetailBtnView;

    /**
     * Like the other View fields here, this holds a click target only so unbind can reach it after
     * the fragment's own field is gone.
     */
    public View ivBackView;

    public View clStoreAddressContainerView;

    public View tvRefreshView;

    public View viewDropdownView;

    public View clFeedbackHeaderViewView;

    public View tvOrderPlacedTitleView;

    public View tvSelectReasonView;

    public View btnSendView;

    /**
     * The last of the ten click-target fields. There is one for each listener registered in the
     * constructor and one for each removal in unbind, and the three sets must stay in step.
     */
    public View flClickCollectView;

    /**
     * Runs once per inflated view, before the fragment reads any of its fields. source is the root
     * of that view and every lookup searches inside it, so a view lacking any listed id stops
     * binding at the first missing one.
     */
    public TrackOrderStatusFragment_ViewBinding(final TrackOrderStatusFragment target, View source) {
        this.target = target;
        // Reused for each click target in turn. Each value is copied into its own field before the
        // next lookup overwrites it.
        View view;
        // Each typed lookup throws an exception naming the quoted field if the id is absent from
        // source or the view cannot be cast to the given class. A layout change that drops or
        // retypes one of these views therefore breaks the screen at bind time, not later.
        target.viewOrderStatus = Utils.findRequiredViewAsType(source, R.id.view_order_status, "field 'viewOrderStatus'", ConstraintLayout.class);
        target.clOrderIdContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_id_container, "field 'clOrderIdContainer'", ConstraintLayout.class);
        target.clOrderProcessContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_process_container, "field 'clOrderProcessContainer'", ConstraintLayout.class);
        target.clOrderedDeliveredContainer = Utils.findRequiredViewAsType(source, R.id.cl_ordered_delivered_container, "field 'clOrderedDeliveredContainer'", ConstraintLayout.class);
        target.clStoreAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_store_address_container, "field 'clStoreAddressContainer'", ConstraintLayout.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_sub_header, "field 'tvSubHeader'", AppCompatTextView.class);
        // Bound as a plain View with no type check. The same holds for vPlaceOrder, vDivider,
        // divRate, vAdvanceBorder, viewDropdown and vOrderPreparation, so any view kind under
        // these ids will bind.
        target.vOrderCompleted = Utils.findRequiredView(source, R.id.v_order_completed, "field 'vOrderCompleted'");
        target.vPlaceOrder = Utils.findRequiredView(source, R.id.v_place_order, "field 'vPlaceOrder'");
        target.tvOrderPlacedTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_title, "field 'tvOrderPlacedTitle'", AppCompatTextView.class);
        target.tvOrderPlacedStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_status_desc, "field 'tvOrderPlacedStatusDesc'", AppCompatTextView.class);
        target.ivOrderPlaced = Utils.findRequiredViewAsType(source, R.id.iv_order_placed, "field 'ivOrderPlaced'", ImageView.class);
        target.tvOrderPlacedStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_status, "field 'tvOrderPlacedStatus'", AppCompatTextView.class);
        target.tvOrderPreparationTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_preparation_title, "field 'tvOrderPreparationTitle'", AppCompatTextView.class);
        target.tvPreparationStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_preparation_status_desc, "field 'tvPreparationStatusDesc'", AppCompatTextView.class);
        target.tvPreparationStatus = Utils.findRequiredViewAsType(source, R.id.tv_preparation_status, "field 'tvPreparationStatus'", AppCompatTextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", AppCompatTextView.class);
        target.ivOrderCompleted = Utils.findRequiredViewAsType(source, R.id.iv_order_completed, "field 'ivOrderCompleted'", AppCompatImageView.class);
        target.tvPaymentMethodName = Utils.findRequiredViewAsType(source, R.id.tv_payment_method_name, "field 'tvPaymentMethodName'", AppCompatTextView.class);
        target.tvOrderCompleteLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_complete_label, "field 'tvOrderCompleteLabel'", AppCompatTextView.class);
        target.tvPayModeSelected = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPayModeSelected'", AppCompatTextView.class);
        target.tvPickupFromLabel = Utils.findRequiredViewAsType(source, R.id.tv_pickup_from_label, "field 'tvPickupFromLabel'", AppCompatTextView.class);
        target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", AppCompatTextView.class);
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", AppCompatTextView.class);
        // The view under this id must be a ShimmerFrameLayout or a subclass of it, since the
        // lookup casts to that class.
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.clRatingContainer = Utils.findRequiredViewAsType(source, R.id.cl_rating_container, "field 'clRatingContainer'", ConstraintLayout.class);
        target.divRate = Utils.findRequiredView(source, R.id.div_rate, "field 'divRate'");
        target.flMapContainer = Utils.findRequiredViewAsType(source, R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
        target.tvPromiseMsg = Utils.findRequiredViewAsType(source, R.id.tv_promise_msg, "field 'tvPromiseMsg'", AppCompatTextView.class);
        target.ivAdvanceLabel = Utils.findRequiredViewAsType(source, R.id.iv_advance_label, "field 'ivAdvanceLabel'", AppCompatImageView.class);
        target.tvAdvanceOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_advance_order_date, "field 'tvAdvanceOrderDate'", AppCompatTextView.class);
        target.tvAdvanceOrderMsg = Utils.findRequiredViewAsType(source, R.id.tv_advance_order_msg, "field 'tvAdvanceOrderMsg'", AppCompatTextView.class);
        target.clAdvanceContainer = Utils.findRequiredViewAsType(source, R.id.cl_advance_container, "field 'clAdvanceContainer'", ConstraintLayout.class);
        target.vAdvanceBorder = Utils.findRequiredView(source, R.id.v_advance_border, "field 'vAdvanceBorder'");
        target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
        target.clOrderStatusInfoContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_status_info_container, "field 'clOrderStatusInfoContainer'", ConstraintLayout.class);
        target.ivRiderStatus = Utils.findRequiredViewAsType(source, R.id.iv_rider_status, "field 'ivRiderStatus'", ImageView.class);
        target.ivFoodProcessing = Utils.findRequiredViewAsType(source, R.id.iv_food_processing, "field 'ivFoodProcessing'", ImageView.class);
        target.tvDeliveryDesc = Utils.findRequiredViewAsType(source, R.id.tv_delivery_desc, "field 'tvDeliveryDesc'", AppCompatTextView.class);
        target.tvDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_title, "field 'tvDeliveryTitle'", AppCompatTextView.class);
        target.tvDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.tv_delivery_status, "field 'tvDeliveryStatus'", AppCompatTextView.class);
        target.feedbackBottomView = Utils.findRequiredViewAsType(source, R.id.feedback_bottom_view, "field 'feedbackBottomView'", ConstraintLayout.class);
        target.ivDropdown = Utils.findRequiredViewAsType(source, R.id.iv_dropdown, "field 'ivDropdown'", AppCompatImageView.class);
        target.tvSelectReason = Utils.findRequiredViewAsType(source, R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
        target.tvDeliveryStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_delivery_status_desc, "field 'tvDeliveryStatusDesc'", AppCompatTextView.class);
        // Cast to the app's CustomSpinner, so the layout must declare that class, or a subclass of
        // it, for this id.
        target.dropdownReason = Utils.findRequiredViewAsType(source, R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
        // Also registered below as a click target, so it is looked up twice; both lookups search
        // source for the same id.
        target.viewDropdown = Utils.findRequiredView(source, R.id.view_dropdown, "field 'viewDropdown'");
        target.ivPickupStore = Utils.findRequiredViewAsType(source, R.id.iv_pickup_store, "field 'ivPickupStore'", AppCompatImageView.class);
        target.ivStoreDirection = Utils.findRequiredViewAsType(source, R.id.iv_store_direction, "field 'ivStoreDirection'", AppCompatImageView.class);
        target.feedbackView = Utils.findRequiredViewAsType(source, R.id.order_feedback_view, "field 'feedbackView'", ConstraintLayout.class);
        target.tvOrderDetailBtn = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_btn, "field 'tvOrderDetailBtn'", TextView.class);
        target.clExpendOrderStatus = Utils.findRequiredViewAsType(source, R.id.cl_expend_order_status, "field 'clExpendOrderStatus'", ConstraintLayout.class);
        target.orderStatusDropdown = Utils.findRequiredViewAsType(source, R.id.order_status_dropdown, "field 'orderStatusDropdown'", AppCompatImageView.class);
        target.tvCurrentStatusLabel = Utils.findRequiredViewAsType(source, R.id.tv_current_status_label, "field 'tvCurrentStatusLabel'", TextView.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
        target.flClickCollect = Utils.findRequiredViewAsType(source, R.id.fl_click_collect, "field 'flClickCollect'", FrameLayout.class);
        target.ivOrderLogo = Utils.findRequiredViewAsType(source, R.id.iv_order_logo, "field 'ivOrderLogo'", AppCompatImageView.class);
        target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", AppCompatImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.clFeedbackHeaderView = Utils.findRequiredViewAsType(source, R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView'", ConstraintLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.ivKfcLogo = Utils.findRequiredViewAsType(source, R.id.iv_kfc_logo, "field 'ivKfcLogo'", AppCompatImageView.class);
        target.ivRateOrder = Utils.findRequiredViewAsType(source, R.id.iv_rate_order, "field 'ivRateOrder'", AppCompatImageView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvEmptyDes = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tvEmptyDes'", AppCompatTextView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
        // The last field lookup. Click registration starts only after every field is set, so a
        // missing view stops binding before any listener is attached.
        target.vOrderPreparation = Utils.findRequiredView(source, R.id.v_order_preparation, "field 'vOrderPreparation'");
        // A second lookup of the view already stored in target.tvOrderDetailBtn. Here the quoted
        // text names the method instead of a field, and that text is what the exception reports if
        // the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_order_detail_btn, "method 'onViewClicked'");
        tvOrderDetailBtnView = view;
        // The debouncing listener drops a click that follows too soon after one already handled by
        // a debouncing listener. Quick repeated taps on these ten views therefore do not each
        // reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view itself, so the fragment's one handler has to tell the ten
                // sources apart from that view, for example by its id.
                target.onViewClicked(p0);
            }
        });
        // The back arrow, also bound to target.ivBack. It shares the single handler with the other
        // nine click targets.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The store address container is both a layout field and a click target. A tap inside it
        // that no clickable child consumes reaches onViewClicked with the container as the view.
        view = Utils.findRequiredView(source, R.id.cl_store_address_container, "method 'onViewClicked'");
        clStoreAddressContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The refresh text, already bound to target.tvRefresh. Debouncing keeps a burst of taps
        // from turning into repeated refresh handling.
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
        tvRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Typed only as View both here and in the field lookup, so whatever view kind the layout
        // puts under this id becomes clickable.
        view = Utils.findRequiredView(source, R.id.view_dropdown, "method 'onViewClicked'");
        viewDropdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The feedback header container, also bound to target.clFeedbackHeaderView. Like the store
        // address container, it receives taps that its children leave unconsumed.
        view = Utils.findRequiredView(source, R.id.cl_feedback_header_view, "method 'onViewClicked'");
        clFeedbackHeaderViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A title text view acting as a click target. The layout need not mark it clickable,
        // because setting a click listener makes the view clickable.
        view = Utils.findRequiredView(source, R.id.tv_order_placed_title, "method 'onViewClicked'");
        tvOrderPlacedTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The reason text, also bound to target.tvSelectReason. It is routed to the shared handler
        // rather than to a handler of its own.
        view = Utils.findRequiredView(source, R.id.tv_select_reason, "method 'onViewClicked'");
        tvSelectReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The send button goes to onViewClicked too, so the fragment must recognise its id there.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tenth registration. A new click target needs a field above, a lookup and listener in
        // this constructor, and a removal in unbind.
        view = Utils.findRequiredView(source, R.id.fl_click_collect, "method 'onViewClicked'");
        flClickCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the fragment's fields are nulled.
        TrackOrderStatusFragment target = this.target;
        // A second call finds the field already null and throws, so the owner must call unbind at
        // most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so this binding no longer references the fragment once
        // unbind returns.
        this.target = null;

        // Nulls every field the constructor set, so the fragment holds no views of the destroyed
        // layout. Fragment code that runs after this must cope with null fields.
        target.viewOrderStatus = null;
        target.clOrderIdContainer = null;
        target.clOrderProcessContainer = null;
        target.clOrderedDeliveredContainer = null;
        target.clStoreAddressContainer = null;
        target.tvOrderNo = null;
        target.tvOrderId = null;
        target.tvSubHeader = null;
        target.vOrderCompleted = null;
        target.vPlaceOrder = null;
        target.tvOrderPlacedTitle = null;
        target.tvOrderPlacedStatusDesc = null;
        target.ivOrderPlaced = null;
        target.tvOrderPlacedStatus = null;
        target.tvOrderPreparationTitle = null;
        target.tvPreparationStatusDesc = null;
        target.tvPreparationStatus = null;
        target.tvOrderPrice = null;
        target.ivOrderCompleted = null;
        target.tvPaymentMethodName = null;
        target.tvOrderCompleteLabel = null;
        target.tvPayModeSelected = null;
        target.tvPickupFromLabel = null;
        target.tvStoreAddress = null;
        target.vDivider = null;
        target.tvRefresh = null;
        target.shimmerFrameLayout = null;
        target.clRatingContainer = null;
        target.divRate = null;
        target.flMapContainer = null;
        target.tvPromiseMsg = null;
        target.ivAdvanceLabel = null;
        target.tvAdvanceOrderDate = null;
        target.tvAdvanceOrderMsg = null;
        target.clAdvanceContainer = null;
        target.vAdvanceBorder = null;
        target.ivKioskOrder = null;
        target.clOrderStatusInfoContainer = null;
        target.ivRiderStatus = null;
        target.ivFoodProcessing = null;
        target.tvDeliveryDesc = null;
        target.tvDeliveryTitle = null;
        target.tvDeliveryStatus = null;
        target.feedbackBottomView = null;
        target.ivDropdown = null;
        target.tvSelectReason = null;
        target.etDescription = null;
        target.tvDeliveryStatusDesc = null;
        target.dropdownReason = null;
        target.viewDropdown = null;
        target.ivPickupStore = null;
        target.ivStoreDirection = null;
        target.feedbackView = null;
        target.tvOrderDetailBtn = null;
        target.clExpendOrderStatus = null;
        target.orderStatusDropdown = null;
        target.tvCurrentStatusLabel = null;
        target.btnSend = null;
        target.flClickCollect = null;
        target.ivOrderLogo = null;
        target.ivOrderType = null;
        target.tvToolbarTitle = null;
        target.clFeedbackHeaderView = null;
        target.ivBack = null;
        target.ivKfcLogo = null;
        target.ivRateOrder = null;
        target.ratingBar = null;
        target.rlToolbar = null;
        target.toolbar = null;
        target.tvEmptyDes = null;
        target.tvHeader = null;
        target.vOrderPreparation = null;
        // Each anonymous listener captures target, so clearing it stops a view that outlives this
        // binding from keeping the fragment reachable through it.
        tvOrderDetailBtnView.setOnClickListener(null);
        // This object's own reference is dropped too. The other nine pairs below repeat these same
        // two steps.
        tvOrderDetailBtnView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        clStoreAddressContainerView.setOnClickListener(null);
        clStoreAddressContainerView = null;
        tvRefreshView.setOnClickListener(null);
        tvRefreshView = null;
        viewDropdownView.setOnClickListener(null);
        viewDropdownView = null;
        clFeedbackHeaderViewView.setOnClickListener(null);
        clFeedbackHeaderViewView = null;
        tvOrderPlacedTitleView.setOnClickListener(null);
        tvOrderPlacedTitleView = null;
        tvSelectReasonView.setOnClickListener(null);
        tvSelectReasonView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        // The last removal, matching the tenth registration in the constructor.
        flClickCollectView.setOnClickListener(null);
        flClickCollectView = null;
    }
}
