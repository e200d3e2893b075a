/*
 * Binds the order-status screen's views to an OrderStatusFragment and later undoes that binding.
 * The constructor looks up each view by id in the inflated source tree and stores it in the
 * fragment's fields. For each clickable control it also attaches one of this package's debounced
 * listeners, all of which forward to the fragment's single onViewClicked handler. Clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind must follow the constructor exactly once: it nulls the fragment's view fields, removes
 * every listener the constructor attached and drops its own view references, and a second call
 * throws.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.util.CustomSpinner;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.qatar.R;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and call unbind when its
 * view is torn down, without knowing any of the ids involved.
 */
public class OrderStatusFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it is set by the constructor and nulled first thing in unbind, which
     * is how a repeated unbind is detected.
     */
    public OrderStatusFragment target;

    /**
     * Each of the View fields from here on holds a clickable view whose listener must be removed
     * in unbind; the fragment may not keep a reference to that view itself.
     */
    public View homeView;

    public View getSmsView;

    public View trackOrderView;

    public View gtLabelView;

    public View billingDropDownView;

    public View supportEmailView;

    public View refreshView;

    public View selectReasonView;

    public View selectReasonFailedView;

    public View ivCallStoreView;

    public View sendView;

    public View sendFailedView;

    public View feedbackHeaderView;

    public View feedbackHeaderFailedView;

    public View kfcCareView;

    public View clickCollectView;

    public View yesOrderDeliveredView;

    public View noOrderNotDeliveredView;

    public View prepareNowWithBorderView;

    public View rescheduleWithBorderView;

    public View prepareNowWithoutBorderView;

    public View rescheduleWithoutBorderView;

    public View enableLocCloseView;

    public View enableLocButtonView;

    /**
     * This field and the ones after it are the only references to their views: the constructor
     * binds them for clicks only, and never stores them on the fragment.
     */
    public View callDineInStoreView;

    public View navigationView;

    public View callStoreNotDeliveredView;

    public View callStoreView;

    public View kfcHelpSupportInfoView;

    public View feedbackInfoView;

    /**
     * This is the last of the 31 clickable-view fields; unbind clears each of the 31 in the order
     * they are declared here.
     */
    public View rateYourOrderExperienceView;

    /**
     * Runs once per inflated layout. Every lookup uses a required-view helper, which throws
     * IllegalStateException naming the description string if the id is missing or the view has the
     * wrong type, so one failed lookup aborts the constructor. Fields and listeners assigned
     * before that lookup stay set on the fragment.
     */
    public OrderStatusFragment_ViewBinding(final OrderStatusFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and casts it in one step; the quoted description
        // only feeds the exception message, so it should keep matching the field name.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        // Scratch variable, reused for every clickable view: it keeps the untyped View for
        // setOnClickListener and for the binding's own field, while castView supplies the typed
        // reference for the fragment.
        View view;
        // Clickable views are looked up untyped first, and the description mentions both the field
        // and the click method so a missing id is reported against both.
        view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
        // castView performs the cast separately, so a type mismatch is reported with the field
        // description rather than as a bare ClassCastException.
        target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", AppCompatImageView.class);
        // The view is kept here as well as on the fragment so unbind can clear its listener even
        // after the fragment's field has been nulled.
        homeView = view;
        // Each listener holds the fragment, so the view references the fragment until unbind
        // replaces the listener with null.
        view.setOnClickListener(new HomeClickListener(target));
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivOrderImage = Utils.findRequiredViewAsType(source, R.id.iv_order_image, "field 'ivOrderImage'", AppCompatImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", AppCompatTextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
        // This is a plain findRequiredView with no type argument, so the fragment field receives a
        // View of whatever class the layout declares.
        target.vOrderStatusContainer = Utils.findRequiredView(source, R.id.v_order_status_container, "field 'vOrderStatusContainer'");
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
        target.tvDateThankYou = Utils.findRequiredViewAsType(source, R.id.tv_date_thank_you, "field 'tvDateThankYou'", AppCompatTextView.class);
        // The same four steps repeat for each clickable control: find untyped, cast for the
        // fragment, keep a copy here, attach a listener that forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onViewClicked'");
        target.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'tvGetSms'", AppCompatTextView.class);
        getSmsView = view;
        view.setOnClickListener(new GetSmsClickListener(target));
        target.clOrderStatusContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_status_container, "field 'clOrderStatusContainer'", ConstraintLayout.class);
        // The tv_track_order text view gets its own listener class, but that listener still ends
        // in the same onViewClicked as all the others.
        view = Utils.findRequiredView(source, R.id.tv_track_order, "field 'tvTrackOrder' and method 'onViewClicked'");
        target.tvTrackOrder = Utils.castView(view, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
        trackOrderView = view;
        view.setOnClickListener(new TrackOrderClickListener(target));
        target.tvOrderSummaryLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_label, "field 'tvOrderSummaryLabel'", AppCompatTextView.class);
        target.tvPaymentInfo = Utils.findRequiredViewAsType(source, R.id.tv_payment_info, "field 'tvPaymentInfo'", AppCompatTextView.class);
        target.vPaymentBottomDivider = Utils.findRequiredView(source, R.id.v_payment_bottom_divider, "field 'vPaymentBottomDivider'");
        target.tvItemLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_label, "field 'tvItemLabel'", AppCompatTextView.class);
        target.llItemsContainer = Utils.findRequiredViewAsType(source, R.id.ll_items_container, "field 'llItemsContainer'", LinearLayout.class);
        target.vItemsBottomDivider = Utils.findRequiredView(source, R.id.v_items_bottom_divider, "field 'vItemsBottomDivider'");
        // The grand-total label is clickable, while the price view next to it
        // (tv_grand_total_price) is bound as display only.
        view = Utils.findRequiredView(source, R.id.tv_gt_label, "field 'tvGtLabel' and method 'onViewClicked'");
        target.tvGtLabel = Utils.castView(view, R.id.tv_gt_label, "field 'tvGtLabel'", AppCompatTextView.class);
        gtLabelView = view;
        view.setOnClickListener(new GtLabelClickListener(target));
        target.tvGrandTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_grand_total_price, "field 'tvGrandTotalPrice'", AppCompatTextView.class);
        target.llBillingContainer = Utils.findRequiredViewAsType(source, R.id.ll_billing_container, "field 'llBillingContainer'", LinearLayout.class);
        target.clOrderSummaryCont = Utils.findRequiredViewAsType(source, R.id.cl_order_summary_cont, "field 'clOrderSummaryCont'", ConstraintLayout.class);
        target.tvOrderErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_error_title, "field 'tvOrderErrorTitle'", AppCompatTextView.class);
        target.tvOrderErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_error_desc, "field 'tvOrderErrorDesc'", AppCompatTextView.class);
        target.tvErrorStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_status_title, "field 'tvErrorStatusTitle'", AppCompatTextView.class);
        target.tvErrorStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_error_status_desc, "field 'tvErrorStatusDesc'", AppCompatTextView.class);
        target.clOrderErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_error_container, "field 'clOrderErrorContainer'", ConstraintLayout.class);
        target.tvWriteToUsLabel = Utils.findRequiredViewAsType(source, R.id.tv_write_to_us_label, "field 'tvWriteToUsLabel'", AppCompatTextView.class);
        target.tvQueryDesc = Utils.findRequiredViewAsType(source, R.id.tv_query_desc, "field 'tvQueryDesc'", AppCompatTextView.class);
        target.clSupportContainer = Utils.findRequiredViewAsType(source, R.id.cl_support_container, "field 'clSupportContainer'", ConstraintLayout.class);
        target.tvShareFriends = Utils.findRequiredViewAsType(source, R.id.tv_share_friends, "field 'tvShareFriends'", AppCompatTextView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", AppCompatTextView.class);
        target.clStoreContainer = Utils.findRequiredViewAsType(source, R.id.cl_store_container, "field 'clStoreContainer'", ConstraintLayout.class);
        // The billing drop-down arrow is an AppCompatImageView; llBillingContainer, bound just
        // above, is only looked up, not wired for clicks.
        view = Utils.findRequiredView(source, R.id.iv_billing_dropdown, "field 'ivBillingDropDown' and method 'onViewClicked'");
        target.ivBillingDropDown = Utils.castView(view, R.id.iv_billing_dropdown, "field 'ivBillingDropDown'", AppCompatImageView.class);
        billingDropDownView = view;
        view.setOnClickListener(new BillingDropDownClickListener(target));
        target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", AppCompatTextView.class);
        target.tvPaymentMethodName = Utils.findRequiredViewAsType(source, R.id.tv_payment_method_name, "field 'tvPaymentMethodName'", AppCompatTextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        // The tv_support_email text view is clickable and also stored on the fragment, so its text
        // can be set and its taps handled.
        view = Utils.findRequiredView(source, R.id.tv_support_email, "field 'tvSupportEmail' and method 'onViewClicked'");
        target.tvSupportEmail = Utils.castView(view, R.id.tv_support_email, "field 'tvSupportEmail'", AppCompatTextView.class);
        supportEmailView = view;
        view.setOnClickListener(new SupportEmailClickListener(target));
        target.clPaymentRefund = Utils.findRequiredViewAsType(source, R.id.cl_payment_refund, "field 'clPaymentRefund'", ConstraintLayout.class);
        // The refresh image is clickable, while the iv_loader image bound right after it is not.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", AppCompatImageView.class);
        refreshView = view;
        view.setOnClickListener(new RefreshClickListener(target));
        target.ivLoader = Utils.findRequiredViewAsType(source, R.id.iv_loader, "field 'ivLoader'", AppCompatImageView.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
        target.etDescriptionFailed = Utils.findRequiredViewAsType(source, R.id.et_description_failed, "field 'etDescriptionFailed'", AppCompatEditText.class);
        // The reason drop-downs are CustomSpinner instances bound by type. A view declared with a
        // different class in the layout makes findRequiredViewAsType throw.
        target.dropdownReason = Utils.findRequiredViewAsType(source, R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
        target.dropdownReasonFailed = Utils.findRequiredViewAsType(source, R.id.dropdown_reason_failed, "field 'dropdownReasonFailed'", CustomSpinner.class);
        // The select-reason text views come in a normal and a failed variant; each variant gets
        // its own listener class and its own field here.
        view = Utils.findRequiredView(source, R.id.tv_select_reason, "field 'tvSelectReason' and method 'onViewClicked'");
        target.tvSelectReason = Utils.castView(view, R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
        selectReasonView = view;
        view.setOnClickListener(new SelectReasonClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_select_reason_failed, "field 'tvSelectReasonFailed' and method 'onViewClicked'");
        target.tvSelectReasonFailed = Utils.castView(view, R.id.tv_select_reason_failed, "field 'tvSelectReasonFailed'", AppCompatTextView.class);
        selectReasonFailedView = view;
        view.setOnClickListener(new SelectReasonFailedClickListener(target));
        // The resource id (order_feedback_view) does not share a name with the field
        // (clFeedbackView), so searching for one will not find the other.
        target.clFeedbackView = Utils.findRequiredViewAsType(source, R.id.order_feedback_view, "field 'clFeedbackView'", ConstraintLayout.class);
        // Id iv_call_store feeds both the fragment's ivCallStore field and ivCallStoreView. The
        // separate id ivCallStore, bound further down, feeds only callStoreView.
        view = Utils.findRequiredView(source, R.id.iv_call_store, "field 'ivCallStore' and method 'onViewClicked'");
        target.ivCallStore = Utils.castView(view, R.id.iv_call_store, "field 'ivCallStore'", AppCompatImageView.class);
        ivCallStoreView = view;
        view.setOnClickListener(new IvCallStoreClickListener(target));
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        target.clRatingContainer = Utils.findRequiredViewAsType(source, R.id.cl_rating_container, "field 'clRatingContainer'", ConstraintLayout.class);
        // The field name feedbackViewFalied is used exactly as the fragment declares it; the id is
        // feedback_view_failed.
        target.feedbackViewFalied = Utils.findRequiredViewAsType(source, R.id.feedback_view_failed, "field 'feedbackViewFalied'", ConstraintLayout.class);
        // The send and send-failed buttons are AppCompatButton instances, and each has its own
        // listener class, bound in the two steps that follow.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
        sendView = view;
        view.setOnClickListener(new BtnSendClickListener(target));
        view = Utils.findRequiredView(source, R.id.btn_send_failed, "field 'btnSendFailed' and method 'onViewClicked'");
        target.btnSendFailed = Utils.castView(view, R.id.btn_send_failed, "field 'btnSendFailed'", AppCompatButton.class);
        sendFailedView = view;
        view.setOnClickListener(new BtnSendFailedClickListener(target));
        // The feedback header containers are ConstraintLayouts, yet they are clickable; each tap
        // reaches onViewClicked with the container itself as the view.
        view = Utils.findRequiredView(source, R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView' and method 'onViewClicked'");
        target.clFeedbackHeaderView = Utils.castView(view, R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView'", ConstraintLayout.class);
        feedbackHeaderView = view;
        view.setOnClickListener(new FeedbackHeaderClickListener(target));
        view = Utils.findRequiredView(source, R.id.cl_feedback_header_view_failed, "field 'clFeedbackHeaderViewFailed' and method 'onViewClicked'");
        target.clFeedbackHeaderViewFailed = Utils.castView(view, R.id.cl_feedback_header_view_failed, "field 'clFeedbackHeaderViewFailed'", ConstraintLayout.class);
        feedbackHeaderFailedView = view;
        view.setOnClickListener(new FeedbackHeaderFailedClickListener(target));
        target.feedbackBottomView = Utils.findRequiredViewAsType(source, R.id.feedback_bottom_view, "field 'feedbackBottomView'", ConstraintLayout.class);
        target.feedbackBottomViewFailed = Utils.findRequiredViewAsType(source, R.id.feedback_bottom_view_failed, "field 'feedbackBottomViewFailed'", ConstraintLayout.class);
        target.ivDropdown = Utils.findRequiredViewAsType(source, R.id.iv_dropdown, "field 'ivDropdown'", AppCompatImageView.class);
        target.ivDropdownFailed = Utils.findRequiredViewAsType(source, R.id.iv_dropdown_failed, "field 'ivDropdownFailed'", AppCompatImageView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
        target.tvHeaderFailed = Utils.findRequiredViewAsType(source, R.id.tv_header_failed, "field 'tvHeaderFailed'", AppCompatTextView.class);
        target.tvSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_sub_header, "field 'tvSubHeader'", AppCompatTextView.class);
        target.tvSubHeaderFailed = Utils.findRequiredViewAsType(source, R.id.tv_sub_header_failed, "field 'tvSubHeaderFailed'", AppCompatTextView.class);
        target.tvEmptyDes = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tvEmptyDes'", AppCompatTextView.class);
        target.tvEmptyDesFailed = Utils.findRequiredViewAsType(source, R.id.tv_empty_des_failed, "field 'tvEmptyDesFailed'", AppCompatTextView.class);
        target.ivClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'ivClock'", AppCompatImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
        target.tvPayModeSelected = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPayModeSelected'", AppCompatTextView.class);
        target.llPotentialEarning = Utils.findRequiredViewAsType(source, R.id.ll_potential_earning, "field 'llPotentialEarning'", LinearLayout.class);
        // frame_kfc_care is a clickable FrameLayout; the fragment field receives it already cast
        // to FrameLayout.
        view = Utils.findRequiredView(source, R.id.frame_kfc_care, "field 'frameKfcCare' and method 'onViewClicked'");
        target.frameKfcCare = Utils.castView(view, R.id.frame_kfc_care, "field 'frameKfcCare'", FrameLayout.class);
        kfcCareView = view;
        view.setOnClickListener(new KfcCareFrameClickListener(target));
        // The two ShimmerFrameLayout views come from the shimmer library and are bound only by
        // type; no listener is attached to either.
        target.shimmeritemListMock = Utils.findRequiredViewAsType(source, R.id.shimmer_itemlist_mock, "field 'shimmeritemListMock'", ShimmerFrameLayout.class);
        target.flShimmer = Utils.findRequiredViewAsType(source, R.id.fl_shimmer, "field 'flShimmer'", FrameLayout.class);
        target.flMockStore = Utils.findRequiredViewAsType(source, R.id.fl_store_mock, "field 'flMockStore'", FrameLayout.class);
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
        target.ivEarningInfo = Utils.findRequiredViewAsType(source, R.id.iv_earning_info, "field 'ivEarningInfo'", AppCompatImageView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", AppCompatTextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", AppCompatTextView.class);
        target.tvMsg_2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_2, "field 'tvMsg_2'", AppCompatTextView.class);
        target.tvMsg_3 = Utils.findRequiredViewAsType(source, R.id.tv_msg_3, "field 'tvMsg_3'", AppCompatTextView.class);
        // fl_click_collect is the last clickable view in this block; after it the constructor
        // returns to display-only lookups.
        view = Utils.findRequiredView(source, R.id.fl_click_collect, "field 'flClickCollect' and method 'onViewClicked'");
        target.flClickCollect = Utils.castView(view, R.id.fl_click_collect, "field 'flClickCollect'", FrameLayout.class);
        clickCollectView = view;
        view.setOnClickListener(new ClickCollectClickListener(target));
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
        // These two layout roots are bound as plain View, so the fragment sees them without a more
        // specific type.
        target.clMainOrderTrackingView = Utils.findRequiredView(source, R.id.layout_order_status, "field 'clMainOrderTrackingView'");
        target.ncOrderStatusMapView = Utils.findRequiredView(source, R.id.layout_order_status_map, "field 'ncOrderStatusMapView'");
        // The layout has four progress images (iv_progress1 to iv_progress4) but only three
        // ProgressBars (progress_bar1 to progress_bar3), bound right after them.
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.iv_progress1, "field 'imageView1'", AppCompatImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.iv_progress2, "field 'imageView2'", AppCompatImageView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.iv_progress3, "field 'imageView3'", AppCompatImageView.class);
        target.imageView4 = Utils.findRequiredViewAsType(source, R.id.iv_progress4, "field 'imageView4'", AppCompatImageView.class);
        target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progress_bar1, "field 'progressBar1'", ProgressBar.class);
        target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progress_bar2, "field 'progressBar2'", ProgressBar.class);
        target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progress_bar3, "field 'progressBar3'", ProgressBar.class);
        target.tvOrderCurrentStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_current_status, "field 'tvOrderCurrentStatus'", TextView.class);
        target.tvOrderCurrentStatusSub = Utils.findRequiredViewAsType(source, R.id.tv_order_current_status_sub, "field 'tvOrderCurrentStatusSub'", TextView.class);
        target.layoutDidYouCollectYourOrder = Utils.findRequiredView(source, R.id.layout_did_you_collect_your_order, "field 'layoutDidYouCollectYourOrder'");
        // The yes and no delivery buttons each get their own listener class, yet both end in
        // onViewClicked, so the view passed in is what tells them apart.
        view = Utils.findRequiredView(source, R.id.btn_yes_order_delivered, "field 'btnYesOrderDelivered' and method 'onViewClicked'");
        target.btnYesOrderDelivered = Utils.castView(view, R.id.btn_yes_order_delivered, "field 'btnYesOrderDelivered'", AppCompatButton.class);
        yesOrderDeliveredView = view;
        view.setOnClickListener(new OrderDeliveredClickListener(target));
        view = Utils.findRequiredView(source, R.id.btn_no_order_not_delivered, "field 'btnNoOrderNotDelivered' and method 'onViewClicked'");
        target.btnNoOrderNotDelivered = Utils.castView(view, R.id.btn_no_order_not_delivered, "field 'btnNoOrderNotDelivered'", AppCompatButton.class);
        noOrderNotDeliveredView = view;
        view.setOnClickListener(new OrderNotDeliveredClickListener(target));
        target.tvOrderCollectedText = Utils.findRequiredViewAsType(source, R.id.tv_order_collected_text, "field 'tvOrderCollectedText'", TextView.class);
        target.ivCongratsBg = Utils.findRequiredViewAsType(source, R.id.iv_congrats_bg, "field 'ivCongratsBg'", AppCompatImageView.class);
        target.layoutConnectCallStore = Utils.findRequiredView(source, R.id.layout_connect_and_call_store, "field 'layoutConnectCallStore'");
        target.tvOrderEstimatedStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_estimation_status, "field 'tvOrderEstimatedStatus'", TextView.class);
        target.tvOrderEstimatedTime = Utils.findRequiredViewAsType(source, R.id.tv_order_estimated_time, "field 'tvOrderEstimatedTime'", TextView.class);
        target.layoutOrderTrackingProgress = Utils.findRequiredView(source, R.id.layout_order_tracking_progress, "field 'layoutOrderTrackingProgress'");
        target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_name, "field 'tvRestaurantName'", TextView.class);
        target.tvRestaurantAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_address_1, "field 'tvRestaurantAddress1'", TextView.class);
        target.tvRestaurantAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_address_2, "field 'tvRestaurantAddress2'", TextView.class);
        target.consOrderId = Utils.findRequiredViewAsType(source, R.id.cons_order_id, "field 'consOrderId'", ConstraintLayout.class);
        target.lblNonDeliveryOrderId = Utils.findRequiredViewAsType(source, R.id.lbl_non_delivery_order_id, "field 'lblNonDeliveryOrderId'", AppCompatTextView.class);
        target.tvNonDeliveryOrderId = Utils.findRequiredViewAsType(source, R.id.tv_non_delivery_order_id, "field 'tvNonDeliveryOrderId'", AppCompatTextView.class);
        // From here on some ids are camelCase (layoutOrderDeliveryAddressCard, llNewSupportUI)
        // rather than snake_case; R.id names must match the layout exactly.
        target.layoutOrderDeliveryAddressCard = Utils.findRequiredView(source, R.id.layoutOrderDeliveryAddressCard, "field 'layoutOrderDeliveryAddressCard'");
        target.llNewSupportUI = Utils.findRequiredView(source, R.id.llNewSupportUI, "field 'llNewSupportUI'");
        target.tvDeliveringToValue = Utils.findRequiredViewAsType(source, R.id.tvDeliveringToValue, "field 'tvDeliveringToValue'", TextView.class);
        target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", TextView.class);
        // Id tvRestaurantName goes to the field tvRestaurantNameNew, while the field
        // tvRestaurantName was bound to the separate id tv_restaurant_name above.
        target.tvRestaurantNameNew = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantNameNew'", TextView.class);
        target.tvRestaurantAddress = Utils.findRequiredViewAsType(source, R.id.tvRestaurantAddress, "field 'tvRestaurantAddress'", TextView.class);
        target.layoutFlashDelivery = Utils.findRequiredView(source, R.id.layout_flash_delivery, "field 'layoutFlashDelivery'");
        target.tvEnableLocTitle = Utils.findRequiredViewAsType(source, R.id.tv_enable_loc_title, "field 'tvEnableLocTitle'", TextView.class);
        target.flEnableLoc = Utils.findRequiredViewAsType(source, R.id.fl_enable_loc, "field 'flEnableLoc'", FrameLayout.class);
        // These four clickable views are CardViews: prepare-now and reschedule, each with and
        // without a border. Each card has its own field here and its own listener.
        view = Utils.findRequiredView(source, R.id.prepare_now_with_border_view, "field 'cvPrepareNowWithBorderView' and method 'onViewClicked'");
        target.cvPrepareNowWithBorderView = Utils.castView(view, R.id.prepare_now_with_border_view, "field 'cvPrepareNowWithBorderView'", CardView.class);
        prepareNowWithBorderView = view;
        view.setOnClickListener(new PrepareNowWithBorderClickListener(target));
        view = Utils.findRequiredView(source, R.id.reschedule_with_border_view, "field 'cvRescheduleWithBorderView' and method 'onViewClicked'");
        target.cvRescheduleWithBorderView = Utils.castView(view, R.id.reschedule_with_border_view, "field 'cvRescheduleWithBorderView'", CardView.class);
        rescheduleWithBorderView = view;
        view.setOnClickListener(new RescheduleWithBorderClickListener(target));
        view = Utils.findRequiredView(source, R.id.prepare_now_without_border_view, "field 'cvPrepareNowWithoutBorderView' and method 'onViewClicked'");
        target.cvPrepareNowWithoutBorderView = Utils.castView(view, R.id.prepare_now_without_border_view, "field 'cvPrepareNowWithoutBorderView'", CardView.class);
        prepareNowWithoutBorderView = view;
        view.setOnClickListener(new PrepareNowWithoutBorderClickListener(target));
        view = Utils.findRequiredView(source, R.id.reschedule_without_border_view, "field 'cvRescheduleWithoutBorderView' and method 'onViewClicked'");
        target.cvRescheduleWithoutBorderView = Utils.castView(view, R.id.reschedule_without_border_view, "field 'cvRescheduleWithoutBorderView'", CardView.class);
        rescheduleWithoutBorderView = view;
        view.setOnClickListener(new RescheduleWithoutBorderClickListener(target));
        // From here, views are looked up only for their click handler. The description names just
        // the method, and nothing is stored on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_enable_loc_close, "method 'onViewClicked'");
        enableLocCloseView = view;
        view.setOnClickListener(new EnableLocCloseClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_btn_enable_loc, "method 'onViewClicked'");
        enableLocButtonView = view;
        view.setOnClickListener(new EnableLocButtonClickListener(target));
        view = Utils.findRequiredView(source, R.id.iv_call_dine_in_store, "method 'onViewClicked'");
        callDineInStoreView = view;
        view.setOnClickListener(new CallDineInStoreClickListener(target));
        view = Utils.findRequiredView(source, R.id.iv_navigation, "method 'onViewClicked'");
        navigationView = view;
        view.setOnClickListener(new NavigationClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_call_store_order_not_delivered, "method 'onViewClicked'");
        callStoreNotDeliveredView = view;
        view.setOnClickListener(new CallStoreNotDeliveredClickListener(target));
        // This is the camelCase id ivCallStore, a different view from iv_call_store; its listener
        // is CallStoreClickListener, not IvCallStoreClickListener.
        view = Utils.findRequiredView(source, R.id.ivCallStore, "method 'onViewClicked'");
        callStoreView = view;
        view.setOnClickListener(new CallStoreClickListener(target));
        view = Utils.findRequiredView(source, R.id.layoutKfcHelpSupportInfo, "method 'onViewClicked'");
        kfcHelpSupportInfoView = view;
        view.setOnClickListener(new KfcHelpSupportInfoClickListener(target));
        view = Utils.findRequiredView(source, R.id.layoutFeedbackInfo, "method 'onViewClicked'");
        feedbackInfoView = view;
        view.setOnClickListener(new FeedbackInfoClickListener(target));
        // This is the last binding. If the constructor got this far, every lookup succeeded and
        // all 31 listeners are attached.
        view = Utils.findRequiredView(source, R.id.layoutRateYourOrderExperience, "method 'onViewClicked'");
        rateYourOrderExperienceView = view;
        view.setOnClickListener(new RateYourOrderExperienceClickListener(target));
    }

    /**
     * Reverses the constructor: it first clears the fragment's view fields, then detaches each
     * click listener and drops this object's view references. Fragment code that reads a bound
     * field after this runs gets null.
     */
    @Override
    public final void unbind() {
        // Reading the target into a local lets the field be cleared at once while the fragment is
        // still used for the nulling below.
        OrderStatusFragment target = this.target;
        // A null target means unbind already ran, so a second call fails fast with
        // IllegalStateException instead of dereferencing the nulled view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means that a later call hits the guard even if one
        // of the steps below throws.
        this.target = null;

        // Only the fragment's references are dropped here. The views themselves are untouched and
        // keep their listeners until the loop that follows.
        target.tvToolbarTitle = null;
        target.ivHome = null;
        target.toolbar = null;
        target.ivOrderImage = null;
        target.tvStatus = null;
        target.tvDes = null;
        target.vOrderStatusContainer = null;
        target.tvDate = null;
        target.tvDateThankYou = null;
        target.tvGetSms = null;
        target.clOrderStatusContainer = null;
        target.tvTrackOrder = null;
        target.tvOrderSummaryLabel = null;
        target.tvPaymentInfo = null;
        target.vPaymentBottomDivider = null;
        target.tvItemLabel = null;
        target.llItemsContainer = null;
        target.vItemsBottomDivider = null;
        target.tvGtLabel = null;
        target.tvGrandTotalPrice = null;
        target.llBillingContainer = null;
        target.clOrderSummaryCont = null;
        target.tvOrderErrorTitle = null;
        target.tvOrderErrorDesc = null;
        target.tvErrorStatusTitle = null;
        target.tvErrorStatusDesc = null;
        target.clOrderErrorContainer = null;
        target.tvWriteToUsLabel = null;
        target.tvQueryDesc = null;
        target.clSupportContainer = null;
        target.tvShareFriends = null;
        target.tvStoreName = null;
        target.clStoreContainer = null;
        target.ivBillingDropDown = null;
        target.tvStoreAddress = null;
        target.tvPaymentMethodName = null;
        target.tvOrderId = null;
        target.tvSupportEmail = null;
        target.clPaymentRefund = null;
        target.ivRefresh = null;
        target.ivLoader = null;
        target.etDescription = null;
        target.etDescriptionFailed = null;
        target.dropdownReason = null;
        target.dropdownReasonFailed = null;
        target.tvSelectReason = null;
        target.tvSelectReasonFailed = null;
        target.clFeedbackView = null;
        target.ivCallStore = null;
        target.ratingBar = null;
        target.clRatingContainer = null;
        target.feedbackViewFalied = null;
        target.btnSend = null;
        target.btnSendFailed = null;
        target.clFeedbackHeaderView = null;
        target.clFeedbackHeaderViewFailed = null;
        target.feedbackBottomView = null;
        target.feedbackBottomViewFailed = null;
        target.ivDropdown = null;
        target.ivDropdownFailed = null;
        target.tvHeader = null;
        target.tvHeaderFailed = null;
        target.tvSubHeader = null;
        target.tvSubHeaderFailed = null;
        target.tvEmptyDes = null;
        target.tvEmptyDesFailed = null;
        target.ivClock = null;
        target.tvTime = null;
        target.tvPayModeSelected = null;
        target.llPotentialEarning = null;
        target.frameKfcCare = null;
        target.shimmeritemListMock = null;
        target.flShimmer = null;
        target.flMockStore = null;
        target.clContainer = null;
        target.ivEarningInfo = null;
        target.tvPoint = null;
        target.tvMsg = null;
        target.tvMsg_2 = null;
        target.tvMsg_3 = null;
        target.flClickCollect = null;
        target.shimmerFrameLayout = null;
        target.tvOrderNo = null;
        target.clMainOrderTrackingView = null;
        target.ncOrderStatusMapView = null;
        target.imageView1 = null;
        target.imageView2 = null;
        target.imageView3 = null;
        target.imageView4 = null;
        target.progressBar1 = null;
        target.progressBar2 = null;
        target.progressBar3 = null;
        target.tvOrderCurrentStatus = null;
        target.tvOrderCurrentStatusSub = null;
        target.layoutDidYouCollectYourOrder = null;
        target.btnYesOrderDelivered = null;
        target.btnNoOrderNotDelivered = null;
        target.tvOrderCollectedText = null;
        target.ivCongratsBg = null;
        target.layoutConnectCallStore = null;
        target.tvOrderEstimatedStatus = null;
        target.tvOrderEstimatedTime = null;
        target.layoutOrderTrackingProgress = null;
        target.tvRestaurantName = null;
        target.tvRestaurantAddress1 = null;
        target.tvRestaurantAddress2 = null;
        target.consOrderId = null;
        target.lblNonDeliveryOrderId = null;
        target.tvNonDeliveryOrderId = null;
        target.layoutOrderDeliveryAddressCard = null;
        target.llNewSupportUI = null;
        target.tvDeliveringToValue = null;
        target.tvDeliveryAddress = null;
        target.tvRestaurantNameNew = null;
        target.tvRestaurantAddress = null;
        target.layoutFlashDelivery = null;
        target.tvEnableLocTitle = null;
        target.flEnableLoc = null;
        target.cvPrepareNowWithBorderView = null;
        target.cvRescheduleWithBorderView = null;
        target.cvPrepareNowWithoutBorderView = null;
        target.cvRescheduleWithoutBorderView = null;

        // Each clickable view first has its listener replaced with null, which releases the
        // listener's reference to the fragment, and then is dropped from this object.
        homeView.setOnClickListener(null);
        homeView = null;
        getSmsView.setOnClickListener(null);
        getSmsView = null;
        trackOrderView.setOnClickListener(null);
        trackOrderView = null;
        gtLabelView.setOnClickListener(null);
        gtLabelView = null;
        billingDropDownView.setOnClickListener(null);
        billingDropDownView = null;
        supportEmailView.setOnClickListener(null);
        supportEmailView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        selectReasonView.setOnClickListener(null);
        selectReasonView = null;
        selectReasonFailedView.setOnClickListener(null);
        selectReasonFailedView = null;
        ivCallStoreView.setOnClickListener(null);
        ivCallStoreView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        sendFailedView.setOnClickListener(null);
        sendFailedView = null;
        feedbackHeaderView.setOnClickListener(null);
        feedbackHeaderView = null;
        feedbackHeaderFailedView.setOnClickListener(null);
        feedbackHeaderFailedView = null;
        kfcCareView.setOnClickListener(null);
        kfcCareView = null;
        clickCollectView.setOnClickListener(null);
        clickCollectView = null;
        yesOrderDeliveredView.setOnClickListener(null);
        yesOrderDeliveredView = null;
        noOrderNotDeliveredView.setOnClickListener(null);
        noOrderNotDeliveredView = null;
        prepareNowWithBorderView.setOnClickListener(null);
        prepareNowWithBorderView = null;
        rescheduleWithBorderView.setOnClickListener(null);
        rescheduleWithBorderView = null;
        prepareNowWithoutBorderView.setOnClickListener(null);
        prepareNowWithoutBorderView = null;
        rescheduleWithoutBorderView.setOnClickListener(null);
        rescheduleWithoutBorderView = null;
        // The listener-only views are cleared the same way. This object held their only references
        // from the binding code.
        enableLocCloseView.setOnClickListener(null);
        enableLocCloseView = null;
        enableLocButtonView.setOnClickListener(null);
        enableLocButtonView = null;
        callDineInStoreView.setOnClickListener(null);
        callDineInStoreView = null;
        navigationView.setOnClickListener(null);
        navigationView = null;
        callStoreNotDeliveredView.setOnClickListener(null);
        callStoreNotDeliveredView = null;
        callStoreView.setOnClickListener(null);
        callStoreView = null;
        kfcHelpSupportInfoView.setOnClickListener(null);
        kfcHelpSupportInfoView = null;
        feedbackInfoView.setOnClickListener(null);
        feedbackInfoView = null;
        // Last clickable view; after this, none of this object's view fields and none of the
        // fragment's bound fields refer to a view.
        rateYourOrderExperienceView.setOnClickListener(null);
        rateYourOrderExperienceView = null;
    }
}
