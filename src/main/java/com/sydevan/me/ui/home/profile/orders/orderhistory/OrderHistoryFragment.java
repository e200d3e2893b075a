/*
 * Shows the signed-in user's order history as a paged list, or an empty state that prompts either
 * login or browsing the menu. onViewCreated wires the list, its pagination scroll listener and the
 * view model. It then attaches the failure and history observers to the view lifecycle and calls
 * fetchOrders. The observers in this package read and write the fragment's public fields
 * (paginationListener, orderAdapter, snackbar, trackingSent) to drive paging and empty-state
 * display. Navigation is delegated to the host activity through OrderHistoryNavigator.
 */
package com.sydevan.me.ui.home.profile.orders.orderhistory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import com.google.android.material.snackbar.Snackbar;
import com.kfc.qatar.R;
import com.torlevex.api.model.order.OrderHistoryList;

import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ConsumeTouchListener;
import lib.common.shared.support.core.internal.OrderDetailsListener;
import lib.common.shared.support.core.internal.OrderDetailsViewModel;
import lib.common.shared.support.core.internal.OrderDetailsViewModelFactory;
import lib.common.shared.support.core.internal.OrderListAdapter;
import lib.common.shared.support.core.internal.PaginationScrollListener;

/**
 * Order History screen
 */
public class OrderHistoryFragment extends BaseFragment2 implements OrderListAdapter.Listener,
        OrderDetailsListener, PaginationScrollListener.PageLoader {

    public OrderDetailsViewModel viewModel;
    /**
     * Created in onViewCreated; the observers set its nextPage and clear its isLoading flag as
     * pages arrive.
     */
    public PaginationScrollListener paginationListener;
    /**
     * Created in onCreate rather than with the view, so the same adapter instance is reattached if
     * the view is recreated.
     */
    public OrderListAdapter orderAdapter;
    /**
     * The last snackbar shown by the failure observer; onDestroyView dismisses it if it is still
     * showing.
     */
    public Snackbar snackbar;
    /**
     * The host activity, set in onAttach.
     */
    public OrderHistoryNavigator navigator;
    private Unbinder unbinder;
    @BindView(R.id.cl_container)
    ConstraintLayout clContainer;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    @BindView(R.id.tv_empty_header)
    AppCompatTextView tvEmptyHeader;
    @BindView(R.id.iv_error_image)
    AppCompatImageView ivErrorImage;
    @BindView(R.id.cl_empty_order_container)
    ConstraintLayout clEmptyOrderContainer;
    @BindView(R.id.tv_empty_error_desc)
    AppCompatTextView tvEmptyErrorDesc;
    @BindView(R.id.tv_login)
    AppCompatTextView tvLogin;

    /**
     * The last flag given to fetchOrders; retry and onRetry reuse it, so a retry shows the
     * progress dialog only if the failed call did.
     */
    public boolean loading;
    /**
     * Set by the response observer once a rider tracking event has been sent, so the event goes
     * out at most once per fragment instance.
     */
    public boolean trackingSent;

    /**
     * Callback for the order history screen fragment.
     */
    public interface OrderHistoryNavigator {
        void onBackClicked();

        void openUrl(String url);

        void showMessage(String message);

        void navigateToLogin();

        void navigateToMenu();

        void onSessionExpired();

        void openOrderDetails(OrderHistoryList list, OrderHistoryList.OrderStatus status);

        /** Opens the live tracking of an order on its way (a delivery order). */
        void showLiveTracking(String orderId);

        /** Puts the items of a delivered order into the cart again. */
        void reorder(String orderId);
    }

    /**
     * Showing empty state for no order case.
     *
     * @param visibility flag indicates empty state visibility.
     */
    public void showEmptyState(boolean visibility) {
        rvOrderList.setVisibility(visibility ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches order history.
     *
     * @param loading flag indicates loading state.
     */
    public void fetchOrders(boolean loading) {
        // Logged-out users get no request: the empty state shows the login prompt text, and in
        // that state tv_login leads to login in onViewClicked.
        if (viewModel.isLoggedIn()) {
            this.loading = loading;
            if (loading) showProgressDialog();
            // Results arrive through the orderHistory and failureEvent observers, not as a return
            // value.
            viewModel.fetchOrderHistory();
            tvEmptyErrorDesc.setText(getString(R.string.start_ordering_fav_items_today));
            tvLogin.setText(getString(R.string.explore_kfc_menu));
        } else {
            tvEmptyErrorDesc.setText(getString(R.string.login_to_view_order_history));
            showEmptyState(true);
        }
    }


    @Override
    public void retry() {
        fetchOrders(loading);
    }

    /** The snackbar's retry after a failed load. */
    @Override
    public void onRetry() {
        fetchOrders(loading);
    }

    /** The list reached its end: the next page is asked for under a loading row. */
    @Override
    public void loadNextPage(int page) {
        // The footer is removed later, either by the response observer for pages above 1 or by the
        // failure observer.
        orderAdapter.addLoadingFooter();
        viewModel.fetchOrderHistory();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OrderHistoryNavigator; any other context fails here
        // with an IllegalStateException.
        if (context instanceof OrderHistoryNavigator) {
            navigator = (OrderHistoryNavigator) context;
        } else {
            throw new IllegalStateException(context.getResources().
                    getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderAdapter = new OrderListAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate
                (R.layout.fragment_order_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        view.setOnTouchListener(new ConsumeTouchListener());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A still-visible snackbar is dismissed so it does not outlive the view it is anchored to.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        // unbinder is nulled after unbinding because the generated unbind throws if it is called
        // twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_login})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                navigator.onBackClicked();
                break;
            case R.id.tv_login:
                // tv_login is a login button when logged out; otherwise it closes this screen and
                // opens the menu.
                if (!viewModel.isLoggedIn()) {
                    navigator.navigateToLogin();
                } else {
                    navigator.onBackClicked();
                    navigator.navigateToMenu();
                }

                break;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.order_history));
        tvLogin.setVisibility(View.VISIBLE);
        rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrderList.setAdapter(orderAdapter);
        // The layout manager is read back so the pagination listener can follow the list's scroll
        // position.
        LinearLayoutManager manager = (LinearLayoutManager) rvOrderList.getLayoutManager();
        paginationListener = new PaginationScrollListener(this, manager);
        rvOrderList.addOnScrollListener(paginationListener);
        // The view model is scoped to this fragment, so it survives view recreation. The observers
        // below are tied to the view lifecycle instead and detach when the view is destroyed.
        viewModel = new ViewModelProvider(this, new OrderDetailsViewModelFactory()).get(OrderDetailsViewModel.class);
        viewModel.setScreenName("Order History");
        viewModel.setScreenClass("OrderHistory");

        // Attach an observer on the data which you want to observe
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new FailureResponseObserver(this));

        // Attach an observer on the data which you want to observe
        viewModel.orderHistory.observe(getViewLifecycleOwner(),new OrderHistoryResponseObserver(this));

        // Fetching comes last so that both observers are attached before any result can be posted.
        fetchOrders(true);
    }
}
