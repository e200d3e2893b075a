/*
 * Handles three unrelated callbacks in one class: accept() applies a quantity change from an Event
 * to an edit-cart row, onOtpMethodSelected() starts an OTP request from the checkout screen, and
 * run() stores a reorder response into preferences and the local cart. The types that owner and
 * payload must have depend on the entry point. For accept they are a CommonEditCartViewHolder and
 * its adapter callback. For the OTP path they are a PaymentMethodCallback and a String, and for
 * run they are a CheckoutManager and a ReorderResponse. A mismatched pair fails with
 * ClassCastException at the first cast.
 */
package lib.common.shared.support.core.internal;

import android.util.Pair;

import com.sydevan.me.data.model.EditCartItemType;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.EditCartAdapter;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonEditCartViewHolder;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.checkout.PaymentMethodCallback;
import com.sydevan.me.util.DialogUtils;
import com.google.gson.JsonObject;
import com.torlevex.api.db.dao.CartTableDao;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.reorder.ReorderResponse;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

/**
 * One class serves several callbacks; owner and payload are cast to different types depending on
 * which callback runs, and for run() on kind.
 * (Dropped: run()'s cart-row removal for other kinds, whose handler class no longer exists and which nobody constructs.)
 */
public final class CartActionHandler implements Action, DialogUtils.OtpMethodListener, Consumer {

         /**
          * Only run() reads kind, and only 0 has a case; any other value makes run() return
          * without doing anything.
          */
         public final  int kind;
         public final  Object owner;
         public final  Object payload;

       public  CartActionHandler( int kind, Object o, Object obj ) {
        this.kind = kind;
        this.owner = o;
        this.payload = obj;
    }

        @Override 
        public void accept(Object obj) {
         Event event = (Event) obj;
        int i = CommonEditCartViewHolder.POSITION_FIRST;

       CommonEditCartViewHolder o = (CommonEditCartViewHolder) this.owner;
        // Calling getClass() makes a null owner fail here with NullPointerException before any
        // event is examined.
        o.getClass();

            // A null event or one reporting itself as already handled is ignored, so nothing below
            // runs for it.
            if (event != null && !event.isAlreadyHandled()) {
                 QuantityChange quantityChange = (QuantityChange)event.getData();
                 int bindingAdapterPosition = o.getAdapterPosition();
                 CommonEditCartViewHolder.ViewHolderCallback viewHolderCallback = (CommonEditCartViewHolder.ViewHolderCallback) this.payload;

                // A new quantity of 0 removes the row instead of updating it; the position and
                // type checks further down apply only to the update branch.
                if (quantityChange.getQuantity() == 0) {
                    EditCartAdapter cartAdapter = (EditCartAdapter) viewHolderCallback;
                    cartAdapter.getClass();
                    cartAdapter.removeItem(bindingAdapterPosition);
                } else {

                 EditCartAdapter adapter = (EditCartAdapter) viewHolderCallback;
                    adapter.getClass();

                    // The position must fall inside the adapter's current list and point at a
                    // CartTable, since the list can hold other row types; otherwise the change is
                    // dropped silently.
                    if (bindingAdapterPosition >= 0 && adapter.getCurrentList().size() > bindingAdapterPosition &&
                            (adapter.getCurrentList().get(bindingAdapterPosition) instanceof CartTable)) {
                     CartTable cartTable = (CartTable) adapter.getCurrentList().get(bindingAdapterPosition);
                        CartTable cartTable1 = null;
                        // The quantity is set on a clone when cloning works, leaving the object
                        // inside the current list unchanged. If clone() throws, the exception is
                        // swallowed and the original row is changed in place instead.
                        try {
                            cartTable1 = (CartTable) cartTable.clone();
                        } catch (Exception e) {
                        }

                        if (cartTable1 != null) {
                            cartTable1.setQuantity(quantityChange.getQuantity());
                        } else {
                            cartTable.setQuantity(quantityChange.getQuantity());
                        }

                      List<Pair<CartTable, EditCartItemType>> list = adapter.pendingChanges;
                        if (cartTable1 != null) {
                            cartTable = cartTable1;
                        }

                        // The changed row is queued as a QUANTITY_CHANGE pair. The adapter's
                        // callback must be the EditCartFragment, which then applies everything
                        // pending.
                        list.add(new Pair<>(cartTable, EditCartItemType.QUANTITY_CHANGE));
                      Object callback = adapter.callback;
                        EditCartFragment fragment = (EditCartFragment) callback;

                        fragment.applyPendingChanges();
                    }
                }
            }
        }

        @Override 
        public void onOtpMethodSelected(String str) {
           CheckOutFragment checkOutFragment = ((PaymentMethodCallback) this.owner).fragment;
            checkOutFragment.presenter.otpChannel = str;
            checkOutFragment.showProgressDialog();

            // A channel of exactly "WHATSAPP" sends RequestOTPViaWhatsapp, and any other string,
            // including null, sends RequestOTP. The payload string goes in as the second argument.
            checkOutFragment.presenter.requestOtp(
                    "WHATSAPP".equals(str) ? "RequestOTPViaWhatsapp" :
                            "RequestOTP", (String) this.payload,
                    null,
                    checkOutFragment.paymentOption2);

            // The checkout state and the presenter's channel notification are updated only after
            // the request call has been issued.
            checkOutFragment.checkoutState = 7;
            checkOutFragment.presenter.onOtpChannelSelected(str);
        }

        @Override 
        public void run() {
            switch (this.kind) {
                case 0:
                    CheckoutManager checkoutManager = (CheckoutManager) this.owner;
                    ConfigSyncManager configSyncManager = checkoutManager.getContext();
                    long lastSync = configSyncManager.prefManager.getLastCartUpdatedAt();

                  CartValidationResModel response = (ReorderResponse) this.payload;
                    long cartUpdatedAt = response.getCartUpdatedAt();

                    // The cart is rewritten only when the response timestamp is newer than the
                    // stored one and it has items. For example, stored 100 and response 150 with 2
                    // items clears the coupon and saves both rows, while a stored value of 150
                    // leaves everything untouched.
                    if (lastSync < cartUpdatedAt && response.getItems().size() != 0) {
                        checkoutManager.clearCoupon();

                     List<Amount> amounts = response.getAmounts();
                        Amount vat = response.getVat();

                     PrefManager prefManager = configSyncManager.prefManager;
                        // With no VAT in the response, the previously stored REORDER_VAT stays as
                        // it was.
                        if (vat != null) {
                            float vatAmount = vat.getAmount();
                            prefManager.preferences.edit().putFloat("REORDER_VAT", vatAmount).apply();
                        }

                        // Stores the first amount whose type matches SHIPPING, ignoring case, or
                        // 0.0 if none matches. For example, [SUBTOTAL 20, shipping 5] stores 5,
                        // and [SUBTOTAL 20] stores 0. A null or empty amounts list leaves
                        // REORDER_SHIPPING unchanged.
                        if (amounts != null && amounts.size() > 0) {
                            float shippingAmount = 0.0f;
                            int i = 0;
                            while (true) {
                                if (i < amounts.size()) {
                                    if (amounts.get(i).getType().equalsIgnoreCase("SHIPPING")) {
                                        shippingAmount = amounts.get(i).getAmount();
                                        prefManager.preferences.edit().putFloat("REORDER_SHIPPING",
                                                shippingAmount).apply();
                                        break;
                                    }

                                    i++;
                                } else {
                                    prefManager.preferences.edit().putFloat("REORDER_SHIPPING",
                                            shippingAmount).apply();
                                    break;
                                }
                            }
                        }

                     // Each item must be a JsonObject. It is converted with the response's cluster
                     // id, and all rows are saved together in one call.
                     ArrayList<CartTable> arrayList = new ArrayList<>();
                        for (int index = 0; index < response.getItems().size(); index++) {
                            CartTable cartTable = new CartTable();

                            JsonObject jsonObject = (JsonObject) response.getItems().get(index);

                            checkoutManager.fillCartTable(cartTable, jsonObject,
                                    response.getClusterId());
                            arrayList.add(cartTable);
                        }
                        checkoutManager.saveCartItems(arrayList);
                        return;
                    }
                    return;

            }
        }

}
