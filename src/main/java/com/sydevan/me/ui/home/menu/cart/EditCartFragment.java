/*
 * Shows the cart as an editable list and holds back every edit. The adapter collects (CartTable,
 * change type) pairs in pendingChanges, and these are written to the view model's data source only
 * when the user taps back or Done, just before the host is told to go back. onAttach checks that
 * the host activity implements EditCartFragmentListener. The adapter is built once in onCreate and
 * reattached to each new view, while the shared CartViewModel and its observers are set up again
 * for each view in onCreateView.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.model.EditCartItemType;
import com.google.gson.Gson;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.cartModel.FreeItems;

import java.util.ArrayList;
import java.util.List;

import lib.common.shared.support.core.internal.CartHost;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseCallbacks;
import lib.common.shared.support.core.internal.BaseFragment2;
import lib.common.shared.support.core.internal.CartComponent;
import lib.common.shared.support.core.internal.CartViewModel;
import lib.common.shared.support.core.internal.FragmentEventObserver;
import lib.common.shared.support.core.internal.ServiceFactory;

public class EditCartFragment extends BaseFragment2 implements EditCartAdapter.CartCallback {

    @BindView(R.id.rv_cart)
    RecyclerView rvCart;
    @BindView(R.id.tv_edit)
    AppCompatTextView tvEdit;
    @BindView(R.id.iv_back)
    AppCompatImageButton ivBack;
    @BindView(R.id.tv_cart)
    AppCompatTextView tvCart;
    @BindView(R.id.tv_no_of_cart_items)
    AppCompatTextView tvNoOfCartItems;


    public EditCartAdapter cartAdapter;
    public EditCartFragmentListener listener;
    public CartViewModel viewModel;
    public Unbinder unbinder;
    public List<CartTable> cartItems;
    public CartValidationResModel cartValidation;
    public com.google.android.material.bottomsheet.BottomSheetDialog BottomSheet;

    // Hands the free items to the host and refreshes the list with them.
    public static void onFreeItemsAdded(EditCartFragment fragment, FreeItems freeItems) {
        // Needs listener, adapter and viewModel to be set, so it may run only after onAttach and
        // onCreateView. cartValidation is passed as it stands, and is null when no "data" argument
        // was given.
        fragment.listener.addFreeItems(freeItems);
        fragment.cartAdapter.submitWithFreeItems(fragment.cartItems, fragment.cartValidation,
                fragment.viewModel.pendingCount);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener interface fails here, before goBack or any other callback
        // can be reached.
        if (context instanceof EditCartFragmentListener) {
            this.listener = (EditCartFragmentListener) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the adapter in onCreate rather than onCreateView keeps it, and its queued
        // pendingChanges, across view recreation for as long as the fragment instance lives. The
        // queue starts empty, cartCount starts at zero, and callback routes adapter events back to
        // this fragment.
        cartAdapter = new EditCartAdapter(new CartItemDiffCallback());
        cartAdapter.pendingChanges = new ArrayList<>();
        cartAdapter.cartCount = 0;
        cartAdapter.callback = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_cart, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        tvEdit.setText(AppResources.provider.get(App.context).getString(R.string.done));

        // The "data" argument is optional JSON. Without it, cartValidation keeps its previous
        // value, which is null on first creation.
        if (getArguments() != null && getArguments().containsKey("data") && getArguments().getString("data") != null) {
            String data = getArguments().getString("data");
            Gson gson = new Gson();
            cartValidation = gson.fromJson(data, CartValidationResModel.class);
        }

        // The view model is scoped to the activity, so any fragment of that activity that asks the
        // provider for CartViewModel gets this same instance and its data source.
        CartComponent component = ServiceFactory.Companion.createCartViewModelFactory();
        viewModel = new ViewModelProvider(getActivity(), component).get(CartViewModel.class);
        viewModel.setScreenName("EditCart");
        // Both observers are tied to the view lifecycle owner, so they stop with the view and a
        // recreated view registers a fresh pair. They need viewModel, so they must come after it
        // is obtained.
        viewModel.appDataSource.getCartItems().observe(getViewLifecycleOwner(), new FragmentEventObserver(this, 4));
        viewModel.quantityEvent.observe(getViewLifecycleOwner(), new EditCartCountObserver(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvCart.setLayoutManager(linearLayoutManager);
        rvCart.setAdapter(cartAdapter);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the adapter and its pending changes stay on the fragment.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.tv_edit})
    public void onViewClicked(View view) {
        // Back and Done behave the same way: pending edits are written first, so the data source
        // is updated before the host navigates away.
        switch (view.getId()) {
            case R.id.tv_edit:
            case R.id.iv_back:
                applyPendingChanges();
                listener.goBack();
                break;
        }
    }

    // Writes the removals and quantity changes queued in the adapter to the data source.
    public final void applyPendingChanges() {
        CartViewModel viewModel = this.viewModel;
        ArrayList pendingChanges = cartAdapter.pendingChanges;
        // Each pair holds the cart row first and its EditCartItemType second. ITEM_REMOVED deletes
        // the row, QUANTITY_CHANGE writes the row as it is now, and any other type is skipped. For
        // a queue [(A, QUANTITY_CHANGE), (B, ITEM_REMOVED)], A is updated and then B is removed,
        // in queue order.
        if (pendingChanges != null && pendingChanges.size() != 0) {
            for (Pair pair : (ArrayList<Pair>) pendingChanges) {
                Object change = pair.second;
                CartHost dataSource = viewModel.appDataSource;
                if (change == EditCartItemType.ITEM_REMOVED) {
                    dataSource.removeCartItem((CartTable) pair.first);
                    continue;
                }
                if (change == EditCartItemType.QUANTITY_CHANGE) {
                    dataSource.updateCartItem((CartTable) pair.first);
                }
            }
        }
        // Emptying the queue after writing stops a second tap from applying the same edits again.
        cartAdapter.pendingChanges.clear();
    }

    /**
     * Contract the host activity must implement; onAttach stores that activity as listener.
     */
    public interface EditCartFragmentListener extends BaseCallbacks {

        void removeCartItem(CartTable cartItem);

        void addFreeItems(FreeItems freeItems);

        void onCartEmpty();

        /** Leaves the edit screen. */
        void goBack();
    }
}
