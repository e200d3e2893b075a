/*
 * Lists the orders that can be rated, loaded from the view model a page at a time, and reports the
 * one the user checks to the hosting activity. Page 1 is requested when the view is created.
 * loadNextPage, the PageLoader callback handed to the scroll listener, requests later pages and
 * shows a progress row meanwhile. Orders arrive through OrderHistoryObserver and errors through
 * onFailure, and both are observed only while the view exists.
 */
package com.sydevan.me.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.order.OrderHistoryList;

import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.ConsumeTouchListener;
import lib.common.shared.support.core.internal.OrderDetailsViewModel;
import lib.common.shared.support.core.internal.OrderDetailsViewModelFactory;
import lib.common.shared.support.core.internal.PaginationScrollListener;

/**
 * The feedback screen's order picker ("change"): the delivered orders not rated yet, page by page.
 * Checking one hands it to the host, which rates that order instead.
 */
public class OrderSelectionFragment extends BaseFragment2 implements PaginationScrollListener.PageLoader {

    public interface OrderSelectionHost {
        /** The user picked the order to rate. */
        void onOrderSelected(OrderHistoryList order);

        void onBackClicked();
    }

    /** Whether the server said more of the current page is still coming. */
    public static final class LoadState {
        public boolean loading;
    }

    public OrderSelectionHost host;
    public OrderDetailsViewModel viewModel;
    public OrderSelectionAdapter adapter;
    public PaginationScrollListener scrollListener;
    public final LoadState state = new LoadState();
    public RecyclerView rvOrderList;
    public AppCompatTextView tvEmptyHeader;
    /** The order being rated when the picker opened (checked at start). */
    public String orderId;

    /**
     * The id goes into the arguments, so it is still there when the framework recreates the
     * fragment; onCreate reads it back under the same "orderId" key.
     */
    public static OrderSelectionFragment newInstance(String orderId) {
        OrderSelectionFragment fragment = new OrderSelectionFragment();
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity passed here must implement OrderSelectionHost. Anything else fails at
        // attach time rather than at the first pick or back tap.
        if (!(context instanceof OrderSelectionHost)) {
            throw new IllegalStateException("Host must implement OrderSelectionHost");
        }
        host = (OrderSelectionHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }
        // Built in onCreate, not onCreateView, so the loaded orders and the checked id survive
        // when only the view is destroyed and recreated. orderId stays null when no arguments were
        // given.
        adapter = new OrderSelectionAdapter(this, orderId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_selection, container, false);
        view.setOnTouchListener(new ConsumeTouchListener());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatTextView) view.findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.select_order));
        view.findViewById(R.id.iv_back).setOnClickListener(v -> host.onBackClicked());
        tvEmptyHeader = view.findViewById(R.id.tv_empty_header);
        tvEmptyHeader.setText(getString(R.string.no_orders_to_rate));
        rvOrderList = view.findViewById(R.id.rv_order_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvOrderList.setLayoutManager(manager);
        rvOrderList.setAdapter(adapter);
        scrollListener = new PaginationScrollListener(this, manager);
        rvOrderList.addOnScrollListener(scrollListener);

        // The view model is scoped to this fragment, and both observers use the view's lifecycle
        // owner. They stop when the view is destroyed, and a new view registers fresh ones.
        viewModel = new ViewModelProvider(this, new OrderDetailsViewModelFactory()).get(OrderDetailsViewModel.class);
        viewModel.setScreenName("OrderSelection");
        viewModel.feedbackListLiveData.observe(getViewLifecycleOwner(), new OrderHistoryObserver(this));
        viewModel.failureLiveData.observe(getViewLifecycleOwner(), this::onFailure);
        // Page numbers start at 1. The list stays visible and the empty text hidden while the
        // first page loads under the progress dialog.
        showEmptyView(false);
        showProgressDialog();
        viewModel.fetchFeedbackOrders(1);
    }

    /** The list reached its end: the next page is asked for under a loading row. */
    @Override
    public void loadNextPage(int page) {
        // addLoader ignores a second call while the row is already shown, but the fetch for page
        // is still made on every call.
        adapter.addLoader();
        viewModel.fetchFeedbackOrders(page);
    }

    /**
     * Exactly one of the list and the empty text is visible. This needs the views found in
     * onViewCreated.
     */
    public void showEmptyView(boolean empty) {
        rvOrderList.setVisibility(empty ? View.GONE : View.VISIBLE);
        tvEmptyHeader.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void onOrderPicked(OrderHistoryList order) {
        host.onOrderSelected(order);
    }

    private void onFailure(Event<FailureResponse> event) {
        // Skips null events and those whose isAlreadyHandled() is true.
        if (event == null || event.isAlreadyHandled()) return;
        hideProgressDialog();
        // Clears the scroll listener's loading flag and removes the progress row, so a later
        // scroll can ask for the page again.
        scrollListener.isLoading = false;
        adapter.removeLoader();
        FailureResponse failure = event.getData();
        if (failure != null) {
            handleFailure(failure);
        } else {
            showErrorMessage(getString(R.string.something_went_wrong));
        }
        // The empty text replaces the list only when no order was ever loaded. A failure on a
        // later page leaves the orders already shown.
        if (adapter.items.isEmpty()) {
            showEmptyView(true);
        }
    }
}
