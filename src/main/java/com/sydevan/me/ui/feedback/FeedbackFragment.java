/*
 * Shows a feedback screen where the user rates an order with stars, picks a reason from a
 * config-driven dropdown and writes a description, then sends it through a view model. onCreate
 * reads the arguments and picks one of three modes: an order passed in directly, opened from rider
 * tracking with an order id, or no arguments. onViewCreated wires the inputs, creates the two view
 * models and starts the fetches whose observers fill the order card. The card is filled either
 * from an OrderInfo by bindOrderInfo or from an OrderHistoryList by bindOrderHistory, and the send
 * button's state is recomputed by updateSendButton whenever the rating or description changes.
 */
package com.sydevan.me.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.CustomSpinner;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.ConsumeTouchListener;
import lib.common.shared.support.core.internal.GeoFenceChecker;
import lib.common.shared.support.core.internal.MultiEventObserver;
import lib.common.shared.support.core.internal.ObserverDispatcher;
import lib.common.shared.support.core.internal.OrderDetailsViewModel;
import lib.common.shared.support.core.internal.OrderDetailsViewModelFactory;
import lib.common.shared.support.core.internal.OrderSelector;
import lib.common.shared.support.core.internal.ReasonSpinnerAdapter;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.ResultObserver;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewModelFactories;

/**
 * The host activity receives navigation and result events; the two view models do the loading and
 * submitting while this class only binds views and forwards input.
 */
public class FeedbackFragment extends BaseFragment2 {
    public FeedbackHost host;
    /**
     * Callbacks the containing activity must provide; onAttach rejects any context that does not
     * implement them.
     */
    public interface FeedbackHost {
        /** The feedback of an order opened from its status page was sent. */
        void onFeedbackSubmitted(int rating, boolean withFeedback);
        /** Opens the list of orders to pick another one to rate. */
        void onChangeOrder(String orderId);
        /**
         * Called when the toolbar back arrow is tapped.
         */
        void onBackClicked();
        /** The user chose to rate the app on the store. */
        void onRateOnStore();
    }
    /**
     * Star value taken from the "rating" argument and applied to the rating bar in onViewCreated;
     * it stays 0 in the rider-tracking and no-argument modes.
     */
    public float initialRating = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;

    // Order-related
    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;
    @BindView(R.id.rl_order_view)
    RelativeLayout rlOrderView;
    @BindView(R.id.tv_order_no)
    AppCompatTextView tvOrderNo;
    @BindView(R.id.cons_order_no)
    ConstraintLayout consOrderNO;
    @BindView(R.id.tv_track_order)
    AppCompatTextView tvTrackOrder;
    @BindView(R.id.iv_emoji)
    AppCompatImageView ivEmoji;
    @BindView(R.id.tv_order_date)
    AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_item_count)
    AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    AppCompatTextView tvOrderItemDesc;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.rb_selection)
    RadioButton rbSelection;
    @BindView(R.id.v_order_bottom_line)
    View vOrderBottomLine;
    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;

    @BindView(R.id.tv_change)
    AppCompatTextView tvChange;
    @BindView(R.id.btn_send)
    AppCompatButton btnSend;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_rating_msg)
    AppCompatTextView tvRatingMsg;
    @BindView(R.id.et_description)
    AppCompatEditText etDescription;
    @BindView(R.id.tv_select_reason)
    AppCompatTextView tvSelectReason;
    @BindView(R.id.iv_drop_down_state)
    AppCompatImageView ivDropDownState;
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    @BindView(R.id.dropdown_reason)
    CustomSpinner dropdownReason;
    @BindView(R.id.v_spinner)
    View vSpinner;
    @BindView(R.id.tv_reason_label)
    AppCompatTextView tvReasonLabel;
    @BindView(R.id.cl_reason_container)
    LinearLayout clReasonContainer;
    @BindView(R.id.cl_order_container)
    ConstraintLayout clOrderContainer;
    @BindView(R.id.cl_emoji_container)
    LinearLayout clEmojiContainer;
    @BindView(R.id.tv_reason_header)
    AppCompatTextView tvReasonHeader;
    
    /**
     * Filled from the app config in onViewCreated; it stays empty when the config has no reasons,
     * and then the dropdown gets no adapter.
     */
    public ArrayList<String> reasonList;
    public OrderSelector feedbackViewModel;

    public OrderDetailsViewModel orderViewModel;
    public String orderId;
    public OrderInfo orderInfo;

    public OrderHistoryList orderHistory;

    /**
     * When true the "change" link is shown so the user can switch orders; it stays false only when
     * an order was passed in the arguments.
     */
    public boolean showChangeOption;
    
    /**
     * Set from the rider-tracking argument; it makes onViewCreated fetch that single order and
     * makes bindOrderHistory ignore history entries.
     */
    public boolean fromRiderTracking = false;
    
    /**
     * The form counts as complete only when the reason label no longer shows the select_reason
     * placeholder and the trimmed description has at least one character; a description of only
     * spaces fails.
     */
    public final boolean isFormValid() {
        return !tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason)) &&
               etDescription.getText().toString().trim().length() != 0;
    }

    /**
     * The button is enabled when the form is complete or when any star is set, so a rating of 1
     * with no reason and no text still allows sending.
     */
    public final void updateSendButton() {
        if (isFormValid() || (ratingBar.getRating() > 0)) {
            btnSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FeedbackHost) {
            host = (FeedbackHost) context;
        } else {
            // Thrown here so a host missing the interface fails at attach time rather than at the
            // first callback.
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The presence of the rider-tracking key decides the mode, not its value; an argument
        // bundle holding that key with false still takes the second branch.
        if (getArguments() != null && !getArguments().containsKey("is_from_rider_tracking_screen")) {
            initialRating = getArguments().getFloat("rating");
            orderInfo = getArguments().getParcelable("order");
            if (orderInfo != null && orderInfo.getId() != null) {
                orderId = orderInfo.getId();
            }
        }else if (getArguments() != null){
            // In rider-tracking mode no order object is supplied, only its id, so the order card
            // is left for the fetch observers to fill.
            showChangeOption = true;
            fromRiderTracking = getArguments().getBoolean("is_from_rider_tracking_screen");
            orderId = getArguments().getString("orderId");
        }
        else {
            showChangeOption = true;
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching, because the fragment manager adds the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, view);
        view.setOnTouchListener(new ConsumeTouchListener());
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.feedback));

        // Set up the rating bar
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

        // Set up the description text area
        // Typing in the description may complete the form, so the send button is re-evaluated.
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });

        // Set the initial rating
        ratingBar.setRating(initialRating);

        // Set up reason spinner with proper options
        reasonList = new ArrayList<>();

        // Each link of the config chain is checked because any of them may be absent before the
        // config has been synced.
        if (PrefManager.getInstance().getAppConfig() != null && PrefManager.getInstance().getAppConfig().getFeedbackReasons() != null && PrefManager.getInstance().getAppConfig().getFeedbackReasons().getReasons() != null){
            List<String> mReasonsOptions = PrefManager.getInstance().getAppConfig().getFeedbackReasons().getReasons();
            if (mReasonsOptions!=null && mReasonsOptions.size()>0) {
                reasonList.addAll(mReasonsOptions);

                // The adapter and the selection listener are set only when at least one reason
                // exists.
                ReasonSpinnerAdapter reasonAdapter = new ReasonSpinnerAdapter(getActivity(), reasonList);
                dropdownReason.setAdapter(reasonAdapter);
                dropdownReason.setOnItemSelectedListener(new ReasonSelectedListener(this));
            }
        }

        // Initialize ViewModel for feedback
        feedbackViewModel = new ViewModelProvider(this, ViewModelFactories.feedbackViewModelFactory()).get(OrderSelector.class);

        // Initialize ViewModel for orders
        orderViewModel = new ViewModelProvider(this, new OrderDetailsViewModelFactory()).get(OrderDetailsViewModel.class);
        orderViewModel.setScreenName("FeedbackFragment");
        // The observers use the view lifecycle owner, so they are removed when the view is
        // destroyed and are not added twice when the view is recreated.
        orderViewModel.feedbackListLiveData.observe(getViewLifecycleOwner(), new ResultObserver(this, 3));
        orderViewModel.failureLiveData.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 4));

        // The single-order fetch runs only in rider-tracking mode and only when an order id
        // arrived in the arguments.
        if (fromRiderTracking && orderId != null) {
            orderViewModel.fetchFeedbackOrder(orderId).observe(getViewLifecycleOwner(), new MultiEventObserver(this, 4));
        }

        // The progress dialog is shown before the list fetch starts.
        showProgressDialog();
        // The delivered orders not rated yet; ResultObserver (3) picks the one to rate.
        orderViewModel.fetchFeedbackOrders();
        
        // Both branches call updateSendButton so that an initial rating passed in the arguments
        // enables sending before the user touches anything.
        if (showChangeOption) {
            tvChange.setVisibility(View.VISIBLE);
            updateSendButton();
        } else {
            tvChange.setVisibility(View.GONE);
            updateSendButton();
            // Only the order-argument mode binds the card at once; the other modes rely on the
            // fetch results.
            bindOrderInfo(orderInfo); // Update fields from provided order data
        }

        /* Focus on the description text area */
        etDescription.requestFocus();
    }

    public final void bindOrderInfo(OrderInfo orderInfo) {
        // An order that is missing or has no status hides the whole card and leaves orderId as it
        // was.
        if (orderInfo == null || orderInfo.getStatus() == null) {
            rlOrderView.setVisibility(View.GONE);
            return;
        } else {
            rlOrderView.setVisibility(View.VISIBLE);
        }
        // The id used by the "change" link is taken from getOrderId here.
        this.orderId = orderInfo.getOrderId();
        // The number row and kiosk icon are hidden first so that a card reused for another order
        // does not keep them when that order has neither number.
        consOrderNO.setVisibility(View.GONE);
        ivKioskOrder.setVisibility(View.GONE);
        // The display number wins; the kiosk number is used only when the display number is empty,
        // and then the kiosk icon is shown with an Arabic or default drawable depending on the
        // saved language.
        if (!TextFormatUtils.isEmpty(orderInfo.getOrderDisplayNumber())) {
            consOrderNO.setVisibility(View.VISIBLE);
            tvOrderNo.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number), orderInfo.getOrderDisplayNumber()));
        }else if (orderInfo.getKioskDisplayNumber() != null && !TextFormatUtils.isEmpty(orderInfo.getKioskDisplayNumber())){
            consOrderNO.setVisibility(View.VISIBLE);
            ivKioskOrder.setVisibility(View.VISIBLE);
            tvOrderNo.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number), orderInfo.getKioskDisplayNumber()));
            if (PrefManager.getInstance().isArabic()){
                ivKioskOrder.setImageResource(R.drawable.ic_header_tablet_ar);
            }else{
                ivKioskOrder.setImageResource(R.drawable.ic_header_tablet);
            }
        }
        // A pending order shows a waiting text instead of its reference; other statuses show the
        // reference, or hide the row when it is empty.
        if (orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING) {
            tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
        } else {
            if (TextFormatUtils.isEmpty(orderInfo.getuOrderRef()))
                tvOrderId.setVisibility(View.GONE);
            else
                tvOrderId.setText(TextFormatUtils.formatWithRegion(tvOrderDate.getContext().getString(R.string.s_order_id), orderInfo.getuOrderRef()));
        }

        // The date shown is the last update time, in day, short month and year form.
        tvOrderDate.setText(GeoFenceChecker.formatDate(orderInfo.getUpdatedAt(), "dd MMM yyyy"));
        // "1 item" versus "N items". The count is the number of item entries, not the sum of their
        // quantities; an empty list gives "0 items".
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", orderInfo.getItems().size(), (orderInfo.getItems().size() != 1) ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));
        StringBuilder orderDesc = new StringBuilder();
        List<JsonObject> list=orderInfo.getItems();
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i);
            orderDesc.append(String.format(Locale.ENGLISH, "%s %s", JSONObjectDecryptHelper.getInstance().getQuantity(item), JSONObjectDecryptHelper.getInstance().getName(item)));
            // Only the entry at the last position skips its comma.
            // For example, with three items the result is "2 A,1 B,1 C".
            if (i != list.size() - 1) {
                orderDesc.append(",");
            }
        }
        tvOrderItemDesc.setText(orderDesc);
        // The price is the amount of the last entry in the amount list; with three entries the
        // entry at index 2 is shown. It is formatted together with the store id from the network
        // repository.
        tvOrderPrice.setText(String.format(AppResources.Companion.getInstance(App.instance).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(orderInfo.getAmount().get(orderInfo.getAmount().size()-1).getAmount()), ConfigSyncManager.getInstance().networkRepository.getStoreId()));

        tvOrderStatus.setText(orderInfo.getStatus().getSt());
        // Delivered orders get their own status color; every other status uses the primary color.
        if (orderInfo.getStatus() == OrderInfo.OrderStatus.DELIVERED){
            tvOrderStatus.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, R.color.colorDeliverStatusText));
        }else{
            tvOrderStatus.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, R.color.colorPrimary));
        }
        // The selection radio button is hidden because this card only displays one order and is
        // not part of a list to choose from.
        rbSelection.setVisibility(View.GONE);
    }

    public final void bindOrderHistory(OrderHistoryList orderHistory) {
        // In rider-tracking mode history entries never replace the card, which keeps the order
        // fetched by id.
        if (fromRiderTracking) return;
        if (orderHistory == null || orderHistory.getStatus() == null) {
            rlOrderView.setVisibility(View.GONE);
            return;
        } else {
            rlOrderView.setVisibility(View.VISIBLE);
        }
        // Unlike bindOrderInfo, the id here comes from getId.
        this.orderId = orderHistory.getId();
        consOrderNO.setVisibility(View.GONE);
        ivKioskOrder.setVisibility(View.GONE);
        // Same number precedence as in bindOrderInfo: display number first, then kiosk number with
        // the language-dependent icon.
        if (!TextFormatUtils.isEmpty(orderHistory.getOrderDisplayNumber())) {
            consOrderNO.setVisibility(View.VISIBLE);
            tvOrderNo.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number), orderHistory.getOrderDisplayNumber()));
        }else if (orderHistory.getKioskDisplayNumber() != null && !TextFormatUtils.isEmpty(orderHistory.getKioskDisplayNumber())){
            consOrderNO.setVisibility(View.VISIBLE);
            ivKioskOrder.setVisibility(View.VISIBLE);
            tvOrderNo.setText(TextFormatUtils.formatHighlighted(tvOrderDate.getContext().getString(R.string.s_order_number), orderHistory.getKioskDisplayNumber()));
            if (PrefManager.getInstance().isArabic()){
                ivKioskOrder.setImageResource(R.drawable.ic_header_tablet_ar);
            }else{
                ivKioskOrder.setImageResource(R.drawable.ic_header_tablet);
            }
        }
        // The reference label here uses the order_no string instead of s_order_id.
        if (orderHistory.getStatus() == OrderHistoryList.OrderStatus.PENDING) {
            tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
        } else {
            if (TextFormatUtils.isEmpty(orderHistory.getuOrderRef()))
                tvOrderId.setVisibility(View.GONE);
            else
                tvOrderId.setText(TextFormatUtils.formatWithRegion(tvOrderDate.getContext().getString(R.string.order_no), orderHistory.getuOrderRef()));
        }

        // The date here is the creation time rather than the last update.
        tvOrderDate.setText(GeoFenceChecker.formatDate(orderHistory.getCreatedAt(), "dd MMM yyyy"));
        // Here the count comes from getQuantity rather than a list size. Every value but 1 uses
        // the plural label.
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", orderHistory.getQuantity(), (orderHistory.getQuantity() != 1) ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));
        // The description is the entry's name as given, not a list built from items.
        tvOrderItemDesc.setText(orderHistory.getName());
        // The price comes from a single product price field instead of the last amount entry.
        tvOrderPrice.setText(String.format(AppResources.Companion.getInstance(App.instance).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(orderHistory.getProductPrice()), ConfigSyncManager.getInstance().networkRepository.getStoreId()));
        tvOrderStatus.setText(orderHistory.getStatus().getSt());
        if (orderHistory.getStatus() == OrderHistoryList.OrderStatus.DELIVERED){
            tvOrderStatus.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, R.color.colorDeliverStatusText));
        }else{
            tvOrderStatus.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, R.color.colorPrimary));
        }
        rbSelection.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.btn_send, R.id.rl_reason, R.id.tv_change})
    public void onViewClicked(View v) {
        // A single click handler serves the back arrow, the send button, the reason row and the
        // change link, routed by view id.
        switch (v.getId()) {
            case R.id.iv_back:
                host.onBackClicked();
                break;
            case R.id.btn_send:
                // The progress dialog is shown before both calls so the user cannot interact while
                // the submit is pending.
                showProgressDialog();
                // The tracking call needs a reference string, so an empty string is used when no
                // history entry is set.
                String adpOrderRef = orderHistory != null ? orderHistory.getuOrderRef() : "";
                // The rating is cast to int, which drops the fraction; a half-star value such as
                // 3.5 is sent as 3.
                feedbackViewModel.trackFeedback((int)ratingBar.getRating(),
                        etDescription.getText().toString().trim(),
                        tvSelectReason.getText().toString().trim(),
                        adpOrderRef,
                        false);
                // Both the history entry and the order info are passed, and either may be null
                // depending on how the screen was opened. The result is observed with the fragment
                // as owner, not the view lifecycle.
                feedbackViewModel.submitFeedback((int)ratingBar.getRating(),
                        etDescription.getText().toString().trim(),
                        tvSelectReason.getText().toString().trim(),
                        orderHistory,
                        orderInfo,
                        false
                        ).observe(this, new FeedbackSubmitObserver(this));
                break;
            // Tapping the visible reason row opens the hidden spinner, whose selection listener
            // then updates the reason label.
            case R.id.rl_reason:
                // Open dropdown for reason selection
                dropdownReason.performClick();
                break;
            case R.id.tv_change:
                // Without a known order id the tap on "change" does nothing.
                if (orderId != null) {
                    host.onChangeOrder(orderId);
                }
                break;
        }
    }

}
