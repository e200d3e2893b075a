/*
 * Shows the details of one order. The order comes from the arguments, either as a parcelled
 * OrderInfo under "data" or as an id under "orderId", the form newInstance produces. onViewCreated
 * binds the list, gets an activity-scoped OrderDetailsViewModel, builds a loyalty offers view
 * model, and then calls loadOrderDetails, which fetches the order by id and passes the result to
 * OrderDetailsInfoObserver. Failures go to OrderDetailsErrorObserver, and onRetry repeats the
 * load. The host activity must implement OrderDetailsHost.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.ui.adapter.OrderDetailAdapter;
import com.sydevan.me.util.DialogUtils;
import com.google.android.material.snackbar.Snackbar;
import com.kfc.qatar.R;
import com.pelrolia.sdk.data.LoyaltyService;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.checkoutapi.Amount;
import com.torlevex.api.model.checkoutapi.OrderInfo;

import java.util.ArrayList;
import java.util.Locale;

import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.BaseFragment2;
import com.sydevan.me.data.preference.PrefManager;
import lib.common.shared.support.core.internal.OrderDetailsListener;
import lib.common.shared.support.core.internal.OrderDetailsViewModel;
import lib.common.shared.support.core.internal.OrderDetailsViewModelFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The type Order details fragment.
 */
public class OrderDetailsFragment extends BaseFragment2 implements OrderDetailsListener {


    /**
     * Built directly rather than through ViewModelProvider, so a new instance is created on every
     * view creation.
     */
    public LoyaltyRewardsOfferViewModel loyaltyViewModel;
    @BindView(R.id.cl_container)
    ConstraintLayout clContainer;

    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_date)
    AppCompatTextView tvOrderDate;
    @BindView(R.id.rv_order_detail)
    RecyclerView rvOrderDetail;
    @BindView(R.id.tv_delivery_title)
    AppCompatTextView tvDeliveryTitle;
    @BindView(R.id.tv_delivery_desc)
    AppCompatTextView tvDeliveryDesc;
    @BindView(R.id.tv_total_items)
    AppCompatTextView tvTotalItems;

    @BindView(R.id.tv_point)
    AppCompatTextView tvPoint;

    @BindView(R.id.iv_tag_image)
    AppCompatImageView ivTagImage;
    @BindView(R.id.tv_tag_name)
    AppCompatTextView tvTagName;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cl_order_status_container)
    ConstraintLayout clOrderStatusContainer;
    @BindView(R.id.iv_food_processing)
    ImageView ivFoodProcessing;
    @BindView(R.id.iv_more)
    AppCompatImageView ivMore;
    @BindView(R.id.tv_msg)
    AppCompatTextView tvMsg;
    @BindView(R.id.tv_msg_2)
    AppCompatTextView tvMsg_2;
    @BindView(R.id.iv_rider_status)
    ImageView ivRiderStatus;
    @BindView(R.id.tv_msg_3)
    AppCompatTextView tvMsg_3;
    @BindView(R.id.cl_address_container)
    ConstraintLayout clAddressContainer;
    @BindView(R.id.cl_ordered_delivered_container)
    ConstraintLayout clOrderedDeliveredContainer;
    @BindView(R.id.tv_complete_address)
    AppCompatTextView tvCompleteAddress;
    @BindView(R.id.cl_order_price_container)
    ConstraintLayout clOrderPriceContainer;
    /**
     * Set only when the arguments carry "data"; loadOrderDetails takes the id from it when orderId
     * is empty.
     */
    public OrderInfo order;
    public Snackbar snackbar;
    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;
    @BindView(R.id.tv_order_no)
    AppCompatTextView tvOrderNo;
    @BindView(R.id.cl_expend_order_status)
    ConstraintLayout clExpendOrderStatus;
    @BindView(R.id.tv_order_preparation_title)
    AppCompatTextView tvOrderPreparationTitle;
    @BindView(R.id.cl_food_preparation_cont)
    ConstraintLayout clFoodPreparationCont;
    @BindView(R.id.ll_order_id_container)
    ConstraintLayout llOrderIdContainer;
    @BindView(R.id.ll_order_price_cont)
    LinearLayout llOrderPriceContainer;

    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;

    @BindView(R.id.cl_potential_earning)
    ConstraintLayout clPotentialEarning;

    public OrderDetailsViewModel viewModel;
    /**
     * Starts empty so that, when only "data" was supplied, loadOrderDetails falls back to the
     * order's id.
     */
    public String orderId = "";
    public OrderDetailsHost host;
    public OrderDetailAdapter adapter;
    private Unbinder unbinder;

    /**
     * new instance of fragment.
     *
     * @param orderId the order id
     */
    public static OrderDetailsFragment newInstance(String orderId) {
        // The id is stored under "orderId", the key onCreate reads when no "data" entry is
        // present.
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order event logs
     */
    public final void logOrderAmount(Amount amount) {
        // Logs only when the view has a context. The price text uses Locale.ENGLISH, filling the
        // format with an empty first argument, the amount as formatted by TextFormatUtils and the
        // stored currency; the amount's type is sent alongside.
        if (clExpendOrderStatus.getContext() != null) {
            AnalyticsTracker3.trackIIconClick("OrderDetailScreen",
                    amount.getType(), String.format(Locale.ENGLISH, clExpendOrderStatus.getContext().getString(R.string.format_product_price),
                            "",
                            TextFormatUtils.formatDecimal(amount.getAmount()),
                            PrefManager.getInstance().getCurrency()));
        }
    }

    /**
     * loadOrderDetails
     */
    public final void loadOrderDetails() {
        showProgressDialog();
        // Requires either a non-empty orderId or a non-null order; once filled from the order, the
        // id is reused by later calls such as retries.
        if (TextFormatUtils.isEmpty(orderId)) {
            orderId = order.getOrderId();
        }
        // Each call reads the order again; its answer reaches OrderDetailsInfoObserver.
        viewModel.fetchOrderDetails(orderId).observe(getViewLifecycleOwner(), new OrderDetailsInfoObserver(this));
    }

    @Override
    public void onRetry() {
        // A retry repeats the whole load, including the progress dialog.
        loadOrderDetails();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that is not an OrderDetailsHost fails with IllegalStateException, so host is
        // never null after attach.
        if (!(context instanceof OrderDetailsHost)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
        host = (OrderDetailsHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets an empty list in onCreate, so it is ready before the RecyclerView is
        // attached to it.
        adapter = new OrderDetailAdapter();
        adapter.items = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "data" is checked first, so when both keys are present orderId stays empty and is
            // later taken from the order.
            if (bundle.containsKey("data")) {
                order = (OrderInfo) bundle.getParcelable("data");
            } else if (bundle.containsKey("orderId")) {
                orderId = bundle.getString("orderId");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (snackbar != null && snackbar.isShown()) {
            // 3: manual dismiss event
            this.snackbar.dismiss();
        }
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any popup opened through DialogUtils is closed whenever the screen pauses.
        DialogUtils.dismissPopup();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        host.onBackClicked();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvToolbarTitle.setText(getString(R.string.order_detail));
        rvOrderDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrderDetail.setAdapter(adapter);

        // Scoped to the activity, so other fragments of that activity share the same instance and
        // it outlives this fragment's view; initialize still runs on each view creation.
        viewModel = new ViewModelProvider(requireActivity(), new OrderDetailsViewModelFactory()).get(OrderDetailsViewModel.class);
        viewModel.initialize(getActivity(), "OrderDetailsFragment");

        // The loyalty chain runs from service to repository to use case to view model, each
        // wrapping the previous one.
        LoyaltyService loyalty = ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService();
        LoyaltyRewardOfferRepositoryImpl rewards = new LoyaltyRewardOfferRepositoryImpl(loyalty);
        RewardsOfferUseCase rewardsOfferUseCase = new RewardsOfferUseCase(rewards);
        loyaltyViewModel = new LoyaltyRewardsOfferViewModel(rewardsOfferUseCase);

        // Must follow the viewModel assignment above, because loadOrderDetails calls
        // viewModel.fetchOrderDetails, and it reads the orderId or order set in onCreate.
        loadOrderDetails();
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new OrderDetailsErrorObserver(this));

        // The status section is only ever hidden here; a re-created view starts again from the
        // layout's own visibility.
        if (viewModel.isOrderStatusHidden()) {
            clExpendOrderStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks the host activity must provide; the back arrow is passed straight to
     * onBackClicked.
     */
    public interface OrderDetailsHost {
        void onBackClicked();

        void termsConditionClicked();
    }

}
