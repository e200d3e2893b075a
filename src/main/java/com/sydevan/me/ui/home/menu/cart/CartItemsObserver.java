/*
 * Applies each new list of cart rows to the CartFragment: it switches between the list and the
 * empty state, feeds the rows plus the fragment's coupon, validation, loyalty and go-green state
 * to the adapter, and, unless a reorder pass is pending, mirrors the list into CartViewModel,
 * disables checkout when a row is unavailable and sends analytics. On first load it calls
 * reloadCart and sets isReorderPending, so the next emission refreshes only the views and skips
 * the side effects. A REORDER_ID preference is removed when the cart empties or its quantity
 * drifts from the first value seen.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.treasure_data.TreasureDataManager;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.repo.OrderAdpRepo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.CartHost;
import lib.common.shared.support.core.internal.CartViewModel;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.FragmentObserver;

import lib.common.shared.support.core.internal.MenuViewModel2;
import androidx.lifecycle.MutableLiveData;
import lib.common.shared.support.core.internal.TimeUtils;

public final class CartItemsObserver implements Observer {
    public final CartFragment cartFragment;

    public CartItemsObserver(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onChanged(Object value) {
        List<CartTable> list = (List<CartTable>) value;
        CartFragment cartFragment = this.cartFragment;
        // A null list changes nothing; the else branch at the end has no visible effect.
        if (list != null) {
            cartFragment.cartTables = list;
            int size = list.size();
            // Empty cart: list, edit button and cart footer are hidden and the empty container
            // shown; REORDER_ID is removed unless shouldRefresh is still set.
            if (size == 0) {
                cartFragment.rvCart.setVisibility(View.GONE);
                cartFragment.clEmptyErrorContainer.setVisibility(View.VISIBLE);
                cartFragment.tvEdit.setVisibility(View.GONE);
                cartFragment.clCart.setVisibility(View.GONE);
                if (!cartFragment.shouldRefresh) {
                    cartFragment.cartViewModel.appDataSource.getContext().prefManager.preferences.edit().remove("REORDER_ID").apply();
                }
            } else {
                cartFragment.rvCart.setVisibility(View.VISIBLE);
                cartFragment.clEmptyErrorContainer.setVisibility(View.GONE);
                cartFragment.tvEdit.setVisibility(View.VISIBLE);
                cartFragment.clCart.setVisibility(View.VISIBLE);
                // Instructions load once for the first row's id, which exists because this branch
                // has at least one row; clearing shouldRefresh keeps later emissions from loading
                // them again.
                if (cartFragment.shouldRefresh && cartFragment.cartViewModel.appDataSource.getContext().prefManager.preferences.getBoolean("SHOW_DELIVERY_INSTRUCTIONS", false)) {
                    cartFragment.cartViewModel.loadInstructions(cartFragment.cartTables.get(0).getId(), true);
                    cartFragment.shouldRefresh = false;
                }
                MenuViewModel2 menuViewModel2 = cartFragment.savedAddressViewModel;
                if (menuViewModel2 != null && menuViewModel2.getCartQuantity().getValue() != null) {
                    // -1 means no quantity recorded yet, so the first emission stores it; later,
                    // e.g. stored 3 and now 4, REORDER_ID is removed while the stored 3 is kept.
                    int i = cartFragment.savedProductIndex;
                    if (i == -1) {
                        cartFragment.savedProductIndex = cartFragment.savedAddressViewModel.getCartQuantity().getValue().peekContent().intValue();
                    } else if (i != cartFragment.savedAddressViewModel.getCartQuantity().getValue().peekContent().intValue()) {
                        cartFragment.cartViewModel.appDataSource.getContext().prefManager.preferences.edit().remove("REORDER_ID").apply();
                    }
                }
            }
            // The adapter is refreshed on every non-null emission, including the one skipped by
            // the reorder flag.
            cartFragment.cartAdapter.applyCartUpdate(cartFragment.cartTables, cartFragment.addOnsItem, cartFragment.couponCode, cartFragment.cartValidation, cartFragment.selectedFreeItems, cartFragment.cartViewModel.addInstructionModel, cartFragment.goGreenConfig, cartFragment.optionalGoGreenConfig, cartFragment.loyaltyViewModel.isLoyaltyUser(), cartFragment.potentialEarning, cartFragment.progressiveCouponViewModel.response);

            // The flag is consumed here, so exactly one emission skips the work below.
            if (cartFragment.isReorderPending) {
                cartFragment.isReorderPending = false;
            } else {
                cartFragment.cartViewModel.cartItems.setValue(list);
                if (cartFragment.cartTables != null) {
                    // One unavailable row is enough to disable checkout, hence the break; checkout
                    // is not re-enabled in this observer.
                    for (int i = 0; i < cartFragment.cartTables.size(); i++) {
                        CartTable item = cartFragment.cartTables.get(i);
                        if (item.isNotAvailable()) {
                            cartFragment.disableCheckout();
                            break;
                        }
                    }
                }
                cartFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                // On first load, unless cartReloaded is set, the cart is reloaded and the pending
                // flag set so the resulting emission skips this block.
                if (cartFragment.isFirstLoad && !cartFragment.cartReloaded && !cartFragment.isReorderPending) {
                    cartFragment.isReorderPending = true;
                    cartFragment.reloadCart();
                    if (cartFragment.clearCouponPending) {
                        CartViewModel cartViewModel = cartFragment.cartViewModel;
                        CartHost checkoutManager = cartViewModel.appDataSource;
                        checkoutManager.getClass();
                        // liveData is added as a source of goGreenConfigEvent even for an empty
                        // list, in which case no request is made and it never receives a value.
                        MutableLiveData liveData = new MutableLiveData<>();
                        if (list.size() > 0) {
                            OrderAdpRepo repo = new OrderAdpRepo(checkoutManager.getContext().adpDataManager);
                            List<Integer> ids = new ArrayList<>();
                            for (CartTable item : list) {
                                ids.add(Integer.valueOf(item.getProductId()));
                            }
                            // Request body holds the menu config id and the product id of every
                            // row, repeated ids included.
                            HashMap<String, Object> requestBody = new HashMap<>();
                            requestBody.put("menuConfigId", checkoutManager.getMenuConfigId());
                            requestBody.put("productIds", ids);
                            repo.getOptionalGoGreenConfig(requestBody, liveData::setValue);
                        }
                        FragmentObserver changeObserver2 = new FragmentObserver(cartViewModel, 1);
                        cartViewModel.goGreenConfigEvent.addSource(liveData, changeObserver2);
                    }
                }
                // isCouponChecked makes the limited-offer report run only once while the flag
                // stays set, and only for a non-empty cart.
                if (!cartFragment.isCouponChecked && list.size() > 0) {
                    cartFragment.isCouponChecked = true;
                    cartFragment.cartViewModel.getClass();
                    StringBuilder products = new StringBuilder();
                    boolean isClearCouponPending = false;
                    // Builds "ID:<id>, Qty:<qty>, Price:<price>" per row joined by ", "; two rows
                    // give "ID:5, Qty:2, Price:P1, ID:7, Qty:1, Price:P2" with no trailing
                    // separator.
                    for (int i = 0; i < list.size(); i++) {
                        CartTable cartTable = (CartTable) list.get(i);
                        if (cartTable.getLimitedOffer() == 1) {
                            isClearCouponPending = true;
                        }
                        products.append("ID:");
                        products.append(cartTable.getId());
                        products.append(", Qty:");
                        products.append(cartTable.getQuantity());
                        products.append(", ");
                        if (list.size() - 1 == i) {
                            products.append("Price:");
                            products.append(cartTable.getSellingPrice());
                        } else {
                            products.append("Price:");
                            products.append(cartTable.getSellingPrice());
                            products.append(", ");
                        }
                    }
                    // Only carts holding a limited-time offer are reported
                    if (isClearCouponPending) {
                        try {
                            // Any exception from the tracker is swallowed so analytics cannot stop
                            // the observer.
                            AnalyticsTracker3.trackLtoViewCart(products.toString(), TimeUtils.getCurrentTime());
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Params for the view-cart event; every store field falls back to "" when the
                // saved address or its store is missing.
                SavedAddress address = PrefManager.getInstance().getSavedAddress();
                final CartValidationResModel cartValidation = cartFragment.cartValidation;
                final HashMap<String, Object> cartParams = new HashMap<>();
                cartParams.put("item_details", AnalyticsTracker.buildCartItems(list, null, null, cartValidation != null ? cartValidation.getAmounts() : null, cartValidation));
                cartParams.put("city_id", address != null && address.getStore() != null ? address.getStore().getCityId() : "");
                // City name uses the store address when non-empty, else the Arabic address, else
                // ""; a null address gives "" even when the Arabic one is set.
                cartParams.put("city_name", address != null && address.getStore() != null ? address.getStore().getAddress() == null ? "" : address.getStore().getAddress().length() != 0 ? address.getStore().getAddress() : address.getStore().getAddressAr() != null ? address.getStore().getAddressAr() : "" : "");
                cartParams.put("store_id", address != null && address.getStore() != null ? address.getStore().getStoreId() : "");
                cartParams.put("store_name", AnalyticsTracker.getStoreName(address));
                cartParams.put("order_type", AnalyticsTracker.resolveOrderType(null));
                cartParams.put("screen_name", "menu");
                // Sent on every emission not skipped by the reorder flag.
                TreasureDataManager.INSTANCE.trackEvent(8, "click_on_view_cart", "menu", cartParams);
            }
        } else {
            cartFragment.getClass();
        }
    }
}
